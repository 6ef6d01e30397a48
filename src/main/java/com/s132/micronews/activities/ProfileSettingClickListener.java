/*
 * Swaps the settings fragment into the content frame when the settings entry is tapped, so Back
 * returns to the profile screen.
 */
package com.s132.micronews.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.s132.micronews.R;

class ProfileSettingClickListener implements View.OnClickListener {
	final ProfileFragment fragment;
	ProfileSettingClickListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		FragmentManager fm = fragment.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.contentFrameLayout, new SettingsFragment());
	    // Putting the swap on the back stack lets the Back key undo it.
	    ft.addToBackStack(null);
	    ft.commit();
	    // Runs the committed swap right away instead of later on the main thread.
	    fm.executePendingTransactions();
	}
}
