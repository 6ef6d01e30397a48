package com.s132.micronews.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.s132.micronews.request.KeyRequest;
import com.s132.micronews.request.NewsCategoryRequest;
import com.s132.micronews.request.NewsDateRequest;
import com.s132.micronews.request.NewsIdOnlyRequest;
import com.s132.micronews.request.NewsPageRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.CommentListResponse;
import com.s132.micronews.response.NewsCategory;
import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

import java.util.ArrayList;

/**
 * Category, news and comment calls of NewsRepository.
 */
public class UserApi {
    private final ApiClient client;

    public UserApi(Context context) {
        client = new ApiClient(context);
    }

    public void fetchChannelList(HttpCallback<ArrayList<NewsCategory>> callback) {
        client.post("fetchChannelList", null, new TypeToken<ArrayList<NewsCategory>>() {}.getType(), callback);
    }

    public void fetchNewsDetail(NewsDateRequest request, HttpCallback<NewsListResponse> callback) {
        client.post("fetchNewsDetail", request, NewsListResponse.class, callback);
    }

    public void fetchChannels(NewsPageRequest request, HttpCallback<CommentListResponse> callback) {
        client.post("fetchChannels", request, CommentListResponse.class, callback);
    }

    public void postUserSetting(NewsCategoryRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postUserSetting", request, BaseResponse.class, callback);
    }

    public void updateUserProfile(NewsIdOnlyRequest request, HttpCallback<BaseResponse> callback) {
        client.post("updateUserProfile", request, BaseResponse.class, callback);
    }

    public void fetchUserSettings(HttpCallback<NewsListResponse> callback) {
        client.post("fetchUserSettings", null, NewsListResponse.class, callback);
    }

    public void fetchNotifications(HttpCallback<NewsListResponse> callback) {
        client.post("fetchNotifications", null, NewsListResponse.class, callback);
    }

    public void fetchUnreadCount(HttpCallback<NewsListResponse> callback) {
        client.post("fetchUnreadCount", null, NewsListResponse.class, callback);
    }

    public void reportNews(KeyRequest request, HttpCallback<NewsListResponse> callback) {
        client.post("reportNews", request, NewsListResponse.class, callback);
    }
}
