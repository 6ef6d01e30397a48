/*
 * Hides the soft keyboard whenever the view it is attached to is touched.
 */
package com.s132.micronews.activities;

import android.view.MotionEvent;
import android.view.View;

import com.s132.micronews.util.CommonUtils;

class NewsDetailTouchListener implements View.OnTouchListener {
	final NewsDetailActivity activity;
	NewsDetailTouchListener(NewsDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CommonUtils.hideKeyboard(activity);
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}
}
