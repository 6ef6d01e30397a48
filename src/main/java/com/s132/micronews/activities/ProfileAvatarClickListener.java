/*
 * Opens the login screen when the profile avatar is tapped.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.view.View;

class ProfileAvatarClickListener implements View.OnClickListener {
	
	final ProfileFragment fragment;
	ProfileAvatarClickListener(ProfileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(),LoginActivity.class);
		fragment.getActivity().startActivity(intent);
	}

}
