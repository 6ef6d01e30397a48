/*
 * Appends a page of the user's comments to the end of the activity's list and refreshes the
 * adapter; loading is ended on both success and failure.
 */
package com.s132.micronews.activities;

import com.s132.micronews.response.CommentsWrapper;
import com.s132.micronews.util.HttpCallback;

class MyCommentsLoadCallback extends HttpCallback<CommentsWrapper> {
	final private MyCommentsActivity owner;
	MyCommentsLoadCallback(MyCommentsActivity activity)
	{
		owner = activity;
	}
	
	@Override
	public void onSuccess(CommentsWrapper wrapper) {
		owner.finishLoading();
		// A null or empty page changes nothing and skips the redraw.
		if (wrapper.comments != null && wrapper.comments.size() > 0)
		{
			owner.getComments().addAll(wrapper.comments);
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Exception e) {
		owner.finishLoading();
	}

}
