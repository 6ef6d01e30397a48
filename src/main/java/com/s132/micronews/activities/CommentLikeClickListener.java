/*
 * Sends a like for one comment when its like button is clicked, and hands the reply to
 * CommentLikeCallback along with this listener's comment and count view.
 */
package com.s132.micronews.activities;

import android.view.View;
import android.widget.TextView;

import com.s132.micronews.request.NewsIdRequest;
import com.s132.micronews.response.CommentItem;

class CommentLikeClickListener implements View.OnClickListener {

	final NewsDetailCommentsAdapter adapter;
	final CommentItem comment;
	final TextView attitudeView;
	CommentLikeClickListener(
			NewsDetailCommentsAdapter adapter, CommentItem comment, TextView attitudeView)
	{
		this.adapter = adapter;
		this.comment = comment;
		this.attitudeView = attitudeView;
	}
	
	@Override
	public void onClick(final View view) {
		// Disabled before the request so repeated taps send nothing more until the callback
		// answers.
		view.setEnabled(false);
		NewsIdRequest req = new NewsIdRequest();
		req.id = this.comment.Id;
		// The request names both the comment and the news item the activity is showing.
		req.newsId = this.adapter.activity.news.Id;
		this.adapter.activity.getInteractionRepository().likeComment(req, new CommentLikeCallback(this,view));
	}
}
