/*
 * Handles a refresh of the user's comments: it closes the progress dialog, ends loading and, on
 * success, puts the fetched comments in front of the ones already shown.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;

import com.s132.micronews.response.CommentsWrapper;
import com.s132.micronews.util.HttpCallback;

class MyCommentsRefreshCallback extends HttpCallback<CommentsWrapper> {

	final MyCommentsActivity owner;
	final ProgressDialog dialog;
	MyCommentsRefreshCallback(MyCommentsActivity activity,ProgressDialog dialog)
	{
		owner = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(CommentsWrapper wrapper) {
		dialog.dismiss();
		owner.finishLoading();
		if (wrapper.comments != null && wrapper.comments.size() > 0)
		{
			// New comments go first and the old ones follow; 3 new and 10 old give a 13-item list
			// with the new ones on top, which then replaces the activity's list.
			wrapper.comments.addAll(owner.getComments());
			owner.setComments(wrapper.comments);
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Exception e) {
		dialog.dismiss();

		owner.finishLoading();
	}
}
