/*
 * Handles the reply to reloading comments on the news detail screen: loading is ended, the fetched
 * comments are added and the list is redrawn.
 */
package com.s132.micronews.activities;

import java.util.ArrayList;

import com.s132.micronews.response.CommentItem;
import com.s132.micronews.response.CommentListResponse;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.HttpCallback;

class NewsDetailReloadCallback extends HttpCallback<CommentListResponse> {

	final NewsDetailActivity owner;
	NewsDetailReloadCallback(NewsDetailActivity activity)
	{
		this.owner = activity;
	}
	
	@Override
	public void onSuccess(CommentListResponse response) {
		owner.finishLoading();
		ArrayList<CommentItem> comments = owner.getComments();
		
		// Logs the sizes of the fetched page and of the current list before they are merged.
		AppLogger.logError("评论 loadNewData data size" + response.comments.size() + "  comments size" + comments.size());
		
		// The current list is not cleared first; the fetched comments are added after the ones
		// already there.
		comments.addAll(response.comments);
		owner.commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Exception e) {
		owner.finishLoading();
	}
}
