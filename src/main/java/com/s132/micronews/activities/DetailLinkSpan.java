/*
 * Clickable span for the link placed at the end of a favorite's body. A tap logs the URL and opens
 * it in the in-app web view activity, passing it under the key "url".
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.s132.micronews.util.AppLogger;

class DetailLinkSpan extends ClickableSpan {
    final FavoriteAdapter adapter;
    final String url;

    DetailLinkSpan(FavoriteAdapter favoriteAdapter, String link) {
        adapter = favoriteAdapter;
        url = link;
    }

    @Override
    public void onClick(View widget) {
        AppLogger.logError(url);
        Intent intent = new Intent(adapter.activity, SuWebviewActivity.class);
        intent.putExtra("url", url);
        adapter.activity.startActivity(intent);
    }
}
