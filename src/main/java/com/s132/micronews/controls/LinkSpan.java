/*
 * Clickable text span that opens one url in a web view screen; it keeps the item view only to
 * reach its context.
 */
package com.s132.micronews.controls;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.s132.micronews.activities.SuWebviewActivity;

/**
 * The "详情链接" span of a news item: a tap opens the url in SuWebviewActivity under the "url" extra.
 */
class LinkSpan extends ClickableSpan {
	final MyNewsItemView itemView;
	/**
	 * Fixed at construction, so each span opens its own url.
	 */
	final String url;

	LinkSpan(MyNewsItemView itemView, String url) {
		this.itemView = itemView;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(itemView.context, SuWebviewActivity.class);
		intent.putExtra("url", url);
		itemView.context.startActivity(intent);
	}
}
