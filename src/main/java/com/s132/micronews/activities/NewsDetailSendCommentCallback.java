/*
 * Handles the reply to sending a comment: on success it raises the shown comment count, tells the
 * user and fetches more comments; on failure it only shows a toast.
 */
package com.s132.micronews.activities;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class NewsDetailSendCommentCallback extends HttpCallback<BaseResponse> {

	final NewsDetailSendCommentListener parent;
	NewsDetailSendCommentCallback(NewsDetailSendCommentListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		
		// The count is raised locally by one, not read back from the server, and then pushed to
		// the bottom bar.
		parent.activity.news.CommentsCount++;
		parent.activity.totalBar.setCommentCount(parent.activity.news.CommentsCount);
		
		CommonUtils.showToast(parent.activity, "评论发送成功!");
		// Fetches more comments so the one just sent can appear in the list.
		parent.activity.loadMoreComments();
	}

	@Override
	public void onFailure(Exception e) {
		CommonUtils.showToast(parent.activity, "评论发送失败!");
	}
	
}
