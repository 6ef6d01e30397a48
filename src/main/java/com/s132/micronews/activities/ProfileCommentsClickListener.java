/*
 * Opens the user's comment list from the profile screen, or the login screen if nobody is signed
 * in.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.view.View;

import com.s132.micronews.R;
import com.s132.micronews.util.UserSession;

class ProfileCommentsClickListener implements View.OnClickListener {
	final ProfileFragment fragment;
	ProfileCommentsClickListener(ProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Signed in: the list slides in from the side; signed out: login slides in from the top.
		if (UserSession.isLoggedIn())
		{
			Intent intent = new Intent(fragment.getActivity(),MyCommentsActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		else {
			Intent intent = new Intent(fragment.getActivity(),LoginActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.slide_top_in, R.anim.slide_top_out);
		}
	}
}
