/*
 * Wraps a caller's callback for a comment fetch: a usable reply is saved to the local store
 * through the repository's converter before being forwarded, and any other reply is turned into a
 * failure carrying the response's Msg.
 */
package com.s132.micronews.repository;

import com.s132.micronews.response.CommentListResponse;
import com.s132.micronews.util.HttpCallback;

class CommentListCallback extends HttpCallback<CommentListResponse> {
    final HttpCallback callback;
    final NewsRepository outer;

    CommentListCallback(NewsRepository outer, HttpCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CommentListResponse response) {
        // With no caller callback, nothing is saved either.
        if (callback != null) {
            if (response.getIsSuccess() || response.comments.size() > 0) {
                outer.localStore.saveCommentsInfo(outer.toCommentEntities(response.comments));
                callback.onSuccess(response);
            } else {
                callback.onFailure(new Exception(response.Msg));
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }
}
