/*
 * Wraps a caller's callback for a comment like and mirrors the outcome in the local database
 * before forwarding it.
 */
package com.s132.micronews.repository;

import com.s132.micronews.request.NewsIdRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.HttpCallback;

class LikeCallback extends HttpCallback<BaseResponse> {
    final InteractionRepository outer;
    final NewsIdRequest action;
    final HttpCallback callback;

    LikeCallback(final InteractionRepository outer, NewsIdRequest action, HttpCallback callback) {
        this.outer = outer;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The local flag is written even when no caller callback was supplied.
        outer.localStore.updateCommentSupport(action.id, true);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(Exception e) {

        // On failure, the stored support flag for this comment id is set back to false.
        outer.localStore.updateCommentSupport(action.id, false);
        if (callback != null) {
            callback.onFailure(e);
        }

    }
}
