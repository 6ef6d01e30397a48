/*
 * Closes the news detail screen when its back control is clicked.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.R;

class NewsDetailBackClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailBackClickListener(NewsDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
		// Called after finish so the screen leaves with the bottom slide animation.
		activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
	}
}
