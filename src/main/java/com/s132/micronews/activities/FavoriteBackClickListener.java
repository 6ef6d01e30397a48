/*
 * Closes FavoriteActivity when its back control is clicked, with no custom transition.
 */
package com.s132.micronews.activities;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {

	final FavoriteActivity activity;
	FavoriteBackClickListener(FavoriteActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
