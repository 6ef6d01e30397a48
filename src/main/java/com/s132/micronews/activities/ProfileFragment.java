/*
 * Shows the profile screen: the signed-in user's nickname and avatar, plus entries for favorites,
 * own comments and settings. onCreateView only finds the views and attaches click listeners;
 * onStart fills in the session state on every start, so coming back from login shows the new
 * state. onStart also sets up the shared title fragment, whose left and right buttons both close
 * the screen.
 */
package com.s132.micronews.activities;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.controls.MySettingItemView;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.UserSession;

public class ProfileFragment extends Fragment {

	private MySettingItemView favoriteItem;
	private MySettingItemView commentsItem;
	private MySettingItemView settingItem;
	private TextView nickNameView;
	private ImageButton avatarButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // attachToRoot is false because the fragment framework adds the returned view to the
	    // container itself.
	    View view = inflater.inflate(R.layout.fragment_profile, container, false);
	    
		favoriteItem = (MySettingItemView)view.findViewById(R.id.myfavorite);
		nickNameView  = (TextView)view.findViewById(R.id.nickNameTextView);
		commentsItem = (MySettingItemView)view.findViewById(R.id.myComments);
		
		// Favorites and comments each check the session themselves when tapped.
		favoriteItem.setOnClickListener(new ProfileFavoriteClickListener(this));
		commentsItem.setOnClickListener(new ProfileCommentsClickListener(this));
		
	    avatarButton  = (ImageButton)view.findViewById(R.id.userImageButton);
	    avatarButton.setOnClickListener(new ProfileAvatarClickListener(this));
	    
	    settingItem = (MySettingItemView)view.findViewById(R.id.mySetting);
	    settingItem.setOnClickListener(new ProfileSettingClickListener(this));
	    return view;
	}
	
	@Override
	public void onStart() {
	    
	    // Done in onStart rather than onCreateView, so the state is read again each time the
	    // fragment becomes visible.
	    if (UserSession.isLoggedIn()) {
		    // Disabled while signed in, so a tap on the avatar can only open login for a
		    // signed-out user.
		    avatarButton.setEnabled(false);
		    nickNameView.setText(UserSession.nickName);
		    // With no profile image, a built-in background picture is used; otherwise the image
		    // URI is loaded.
		    if (CommonUtils.isBlank(UserSession.profileImage))
		    	avatarButton.setBackgroundResource(R.drawable.me);
		    else
		    	avatarButton.setImageURI(Uri.parse(UserSession.profileImage));
	    } else {
	    	// Signed out: a login prompt text and the default avatar, with the button enabled.
	    	nickNameView.setText("点击头像登录");
	    	avatarButton.setEnabled(true);
	    	avatarButton.setBackgroundResource(R.drawable.user_defaultavatar);
	    }
		super.onStart();   
	    
		// The title fragment is found by id through the fragment manager and set up again on each
		// start.
		TitleFragment titleFragment = (TitleFragment)getFragmentManager().findFragmentById(R.id.titleFragment);
		ProfileCloseClickListener closeListener = new ProfileCloseClickListener(this);
		titleFragment.setLeftButtonListener(closeListener);
		// The same listener is used for both buttons, so either one closes the screen.
		titleFragment.setRightButtonListener(closeListener);
		titleFragment.setTitle(getString(R.string.app_name));
	}
}
