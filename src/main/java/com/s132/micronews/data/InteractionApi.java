/*
 * Sends comment likes, new comments and the fetchMyComments request through one ApiClient. Each
 * call returns at once and reports through its callback on the main thread.
 */
package com.s132.micronews.data;

import android.content.Context;

import com.s132.micronews.request.CommentRequest;
import com.s132.micronews.request.LongRangeRequest;
import com.s132.micronews.request.NewsIdRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.CommentsWrapper;
import com.s132.micronews.util.HttpCallback;

/**
 * Comment calls of InteractionRepository.
 */
public class InteractionApi {
    private final ApiClient client;

    public InteractionApi(Context context) {
        client = new ApiClient(context);
    }

    public void likeComment(NewsIdRequest request, HttpCallback<BaseResponse> callback) {
        client.post("likeComment", request, BaseResponse.class, callback);
    }

    public void sendComment(CommentRequest request, HttpCallback<BaseResponse> callback) {
        client.post("sendComment", request, BaseResponse.class, callback);
    }

    /**
     * Unlike the other two calls, the reply is parsed as CommentsWrapper rather than BaseResponse.
     */
    public void fetchMyComments(LongRangeRequest request, HttpCallback<CommentsWrapper> callback) {
        client.post("fetchMyComments", request, CommentsWrapper.class, callback);
    }
}
