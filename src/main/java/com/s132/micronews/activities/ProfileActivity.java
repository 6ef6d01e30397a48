/*
 * Hosts the profile screen as a title-less activity whose content frame holds a single
 * ProfileFragment.
 */
package com.s132.micronews.activities;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;

import com.s132.micronews.R;

public class ProfileActivity extends BaseActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_profile);
        
        this.showProfileFragment(); 
	}
	
	private ProfileFragment profileFragment;
    private void showProfileFragment()
    {        
        // Creates a new fragment on each call and replaces whatever the frame holds. The
        // transaction is not added to the back stack, so back leaves the activity.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();    
        profileFragment = new ProfileFragment();    
        transaction.replace(R.id.contentFrameLayout, profileFragment);    
        transaction.commit();
    }
}
