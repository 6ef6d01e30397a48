/*
 * Appends the next page of comments on the news detail screen and redraws the list; loading is
 * ended on success and failure alike.
 */
package com.s132.micronews.activities;

import com.s132.micronews.response.CommentListResponse;
import com.s132.micronews.util.HttpCallback;

class NewsDetailLoadMoreCallback extends HttpCallback<CommentListResponse> {

	final NewsDetailActivity owner;
	
	NewsDetailLoadMoreCallback(NewsDetailActivity activity)
	{
			this.owner = activity;
	}
	@Override
	public void onSuccess(CommentListResponse response) {
		owner.finishLoading();
		
		// Added at the end of the list the adapter reads from.
		owner.getComments().addAll(response.comments);
		owner.commentAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onFailure(Exception e) {
		owner.finishLoading();
	}
}
