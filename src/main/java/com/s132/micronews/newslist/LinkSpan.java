/*
 * Makes a span of text clickable: a tap opens the in-app web view activity through the adapter's
 * context and passes the span's URL as the "url" extra.
 */
package com.s132.micronews.newslist;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.s132.micronews.activities.SuWebviewActivity;

class LinkSpan extends ClickableSpan {
    final String url;

    final NewsAdapter adapter;

    LinkSpan(NewsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SuWebviewActivity.class);
        intent.putExtra("url", this.url);
        adapter.context.startActivity(intent);
    }
}
