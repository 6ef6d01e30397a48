/*
 * Finishes a load-more on the news tab. It clears the fragment's loading flag, stops the footer,
 * and appends results to the end of the fragment's list before handing that list back to the
 * adapter.
 */
package com.s132.micronews.activities;

import com.s132.micronews.request.NewsDateRequest;
import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

class NewsLoadMoreCallback extends HttpCallback<NewsListResponse> {
    final TabItemFragment fragment;
    final NewsDateRequest request;

    NewsLoadMoreCallback(TabItemFragment fragment, NewsDateRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess(NewsListResponse response) {
        fragment.loading = false;
        fragment.listView.stopLoadMore();
        fragment.getNewsList().addAll(response.news);
        fragment.adapter.setNewsList(fragment.getNewsList());
    }

    @Override
    public void onFailure(Exception err) {
        fragment.loading = false;
        fragment.listView.stopLoadMore();
        // On failure, the request kept from construction is used to fetch cached news for the same
        // query, and those items are appended instead of server results.
        fragment.getNewsList().addAll(fragment.serviceProvider.getNewsRepository().getCachedNews(request));
        fragment.adapter.setNewsList(fragment.getNewsList());
    }
}
