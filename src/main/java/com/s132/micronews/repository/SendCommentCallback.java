/*
 * Wraps a caller's callback for a comment send. On success it increases the local comment count
 * for the request's newsId and category through the InteractionRepository's localStore, and then
 * forwards the response. On failure it only forwards the exception, so local counts stay
 * unchanged.
 */
package com.s132.micronews.repository;

import com.s132.micronews.request.CommentRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.HttpCallback;

class SendCommentCallback extends HttpCallback<BaseResponse> {
    /**
     * Gives access to the repository's localStore, which onSuccess updates.
     */
    final InteractionRepository outer;
    final HttpCallback callback;
    /**
     * Supplies the newsId and category whose local count is increased.
     */
    final CommentRequest action;

    SendCommentCallback(final InteractionRepository outer, HttpCallback callback, CommentRequest action) {
        this.outer = outer;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The local comment count only increases when a caller callback was supplied. With a null
        // callback, a successful response leaves local state untouched.
        if (callback != null) {
            outer.localStore.updateCommentsCount(action.newsId, action.category);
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
