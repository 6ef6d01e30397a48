/*
 * Handles the server's reply to liking one comment. On success it switches the button to the liked
 * icon, marks the comment liked and shows the like count raised by one; on failure it only
 * re-enables the button.
 */
package com.s132.micronews.activities;

import android.view.View;
import android.widget.ImageButton;

import com.s132.micronews.R;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.HttpCallback;

class CommentLikeCallback extends HttpCallback<BaseResponse> {

	final CommentLikeClickListener parent;
	final View view;
	CommentLikeCallback(CommentLikeClickListener parent, View view)
	{
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		((ImageButton)this.view).setImageResource(R.drawable.timeline_icon_like);
		this.parent.comment.isSupport = true;
		// Left disabled after success, because the click listener turned it off; only onFailure
		// turns it back on.
		view.setEnabled(false);
		
		this.parent.comment.AttitudesCount++;
		this.parent.attitudeView.setText("" + this.parent.comment.AttitudesCount);
	}

	@Override
	public void onFailure(Exception e) {
		view.setEnabled(true);
	}
	
}
