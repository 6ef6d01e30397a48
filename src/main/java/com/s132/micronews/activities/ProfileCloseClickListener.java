/*
 * Closes the activity holding the profile fragment, with a slide-right transition.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.R;

class ProfileCloseClickListener implements View.OnClickListener {
	final ProfileFragment fragment;
	ProfileCloseClickListener(ProfileFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.getActivity().finish();
		// Called after finish so the exit uses the right-slide animation.
		fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
}
