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

    public void postCommentAttitude(NewsIdRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postCommentAttitude", request, BaseResponse.class, callback);
    }

    public void postNewsAttitude(CommentRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postNewsAttitude", request, BaseResponse.class, callback);
    }

    public void fetchNewsList(LongRangeRequest request, HttpCallback<CommentsWrapper> callback) {
        client.post("fetchNewsList", request, CommentsWrapper.class, callback);
    }
}
