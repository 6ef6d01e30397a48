/*
 * Wraps a caller's callback for a news list fetch. When the reply is usable and the request has a
 * non-empty afterDate, it broadcasts the item count app-wide and caches the items locally. Every
 * reply, usable or not, then goes to the caller's onSuccess, so only the API's own onFailure
 * reaches the caller's onFailure.
 */
package com.s132.micronews.repository;

import android.content.Intent;
import android.text.TextUtils;

import com.s132.micronews.request.NewsDateRequest;
import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

class NewsListCallback extends HttpCallback<NewsListResponse> {
    final NewsRepository outer;
    final NewsDateRequest request;
    final HttpCallback callback;

    NewsListCallback(NewsRepository outer, NewsDateRequest request, HttpCallback callback) {
        this.outer = outer;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NewsListResponse response) {
        // Usable means flagged successful or holding at least one item, so a failure flag with
        // three items still counts.
        if (response.getIsSuccess() || response.news.size() > 0) {
            if (!TextUtils.isEmpty(request.afterDate)) {
                Intent intent = new Intent("com.s132.micronews.news_received_action");
                intent.putExtra("count", response.news.size());
                outer.context.sendBroadcast(intent);
                outer.localStore.saveNewsInfo(outer.toNewsEntities(response.news));
            }
            callback.onSuccess(response);
        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
