/*
 * Wraps the category, feed, comment, like, favourite-removal and search methods, each a single
 * asynchronous post through this class's ApiClient. The typed request goes in as JSON, and the
 * reply is parsed into the type passed with it.
 */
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
public class NewsApi {
    private final ApiClient client;

    public NewsApi(Context context) {
        client = new ApiClient(context);
    }

    public void fetchCategories(HttpCallback<ArrayList<NewsCategory>> callback) {
        // A generic list cannot be named by a Class literal, so an anonymous TypeToken subclass
        // captures ArrayList<NewsCategory> for Gson; ArrayList.class alone would give a list of
        // untyped maps.
        client.post("fetchCategories", null, new TypeToken<ArrayList<NewsCategory>>() {}.getType(), callback);
    }

    public void fetchNews(NewsDateRequest request, HttpCallback<NewsListResponse> callback) {
        client.post("fetchNews", request, NewsListResponse.class, callback);
    }

    public void fetchComments(NewsPageRequest request, HttpCallback<CommentListResponse> callback) {
        client.post("fetchComments", request, CommentListResponse.class, callback);
    }

    /**
     * Request types differ per method: likeNews takes a NewsCategoryRequest while removeFavorite
     * takes a NewsIdOnlyRequest, and swapping them changes the JSON that is sent.
     */
    public void likeNews(NewsCategoryRequest request, HttpCallback<BaseResponse> callback) {
        client.post("likeNews", request, BaseResponse.class, callback);
    }

    public void removeFavorite(NewsIdOnlyRequest request, HttpCallback<BaseResponse> callback) {
        client.post("removeFavorite", request, BaseResponse.class, callback);
    }

    /**
     * The three feed calls carry no request, so ApiClient sends "{}" and the only input that
     * varies is the Token header.
     */
    public void fetchHotNews(HttpCallback<NewsListResponse> callback) {
        client.post("fetchHotNews", null, NewsListResponse.class, callback);
    }

    public void fetchNewNews(HttpCallback<NewsListResponse> callback) {
        client.post("fetchNewNews", null, NewsListResponse.class, callback);
    }

    public void fetchMoreNews(HttpCallback<NewsListResponse> callback) {
        client.post("fetchMoreNews", null, NewsListResponse.class, callback);
    }

    public void searchNews(KeyRequest request, HttpCallback<NewsListResponse> callback) {
        client.post("searchNews", request, NewsListResponse.class, callback);
    }
}
