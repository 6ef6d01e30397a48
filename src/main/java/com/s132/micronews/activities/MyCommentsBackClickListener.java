/*
 * Closes MyCommentsActivity when its back control is clicked, with no custom transition.
 */
package com.s132.micronews.activities;

import android.view.View;

class MyCommentsBackClickListener implements View.OnClickListener {
	final MyCommentsActivity activity;
	MyCommentsBackClickListener(MyCommentsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
