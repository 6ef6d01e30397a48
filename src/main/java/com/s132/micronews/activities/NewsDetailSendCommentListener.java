package com.s132.micronews.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.s132.micronews.request.CommentRequest;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.UserSession;

/**
 * Sends the typed comment, or asks the user to log in first.
 */
class NewsDetailSendCommentListener implements View.OnClickListener {

	final NewsDetailActivity activity;
	NewsDetailSendCommentListener(NewsDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!UserSession.isLoggedIn())
		{
			Intent intent = new Intent(this.activity,LoginActivity.class);
			// The request code lets the activity react when the login screen returns.
			this.activity.startActivityForResult(intent, this.activity.requestCode);
		}	
		else {
			String comment = this.activity.emojiEditText.getText().toString();
			// An empty comment is dropped without any message.
			if (!TextUtils.isEmpty(comment)) {
				
				// At most 150 chars (`String` length). A 151-char comment gets a toast, is not sent
				// and stays in the box.
				if (comment.length() > 150)
				{
					CommonUtils.showToast(this.activity, "评论内容太长了!");
				}
				else {
					// Only a comment that is sent leaves the box.
					this.activity.emojiEditText.getText().clear();
					CommentRequest request = new CommentRequest();
					request.newsId = this.activity.news.Id;// 传入
					request.category = this.activity.news.Category;
					request.comment = comment;

					// The send runs in the background, and the toast shows before any reply
					// arrives.
					CommonUtils.showToast(this.activity, "正在后台发送评论...");
					
					this.activity.getInteractionRepository().sendComment(request,new NewsDetailSendCommentCallback(this));
				}
			}
		}
	}

}
