/*
 * Wraps a caller's callback for a favorite request: on success it updates the locally stored
 * favorite count for the request's news id and category, then forwards the response, while
 * failures pass straight through.
 */
package com.s132.micronews.repository;

import com.s132.micronews.request.NewsActionRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.HttpCallback;

class FavoriteCallback extends HttpCallback<BaseResponse> {
    final AccountRepository outer;
    final HttpCallback callback;
    final NewsActionRequest request;

    FavoriteCallback(final AccountRepository outer,
                     HttpCallback callback,
                     NewsActionRequest request) {
        this.outer = outer;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Without a caller callback, the local count is not touched either.
        if (callback != null) {
            outer.localStore.updateFavoriteCount(request.newsId, request.category);
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }
}
