/*
 * Puts the smiley image back on the emoji button whenever the emoji panel closes.
 */
package com.s132.micronews.activities;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.s132.micronews.R;

class NewsDetailEmojiDismissListener implements PopupWindow.OnDismissListener {
	final ImageView imageView;
	final NewsDetailActivity activity;
	NewsDetailEmojiDismissListener(NewsDetailActivity activity, ImageView imageView)
	{
		this.activity = activity;
		this.imageView = imageView;
	}
	@Override
	public void onDismiss() {
		activity.setViewImage(imageView, R.drawable.smiley);
	}
}
