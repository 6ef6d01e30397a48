/*
 * Finishes a pull-to-refresh on the news tab. The progress bar is hidden, the loading flag cleared
 * and the refresh header stopped, whether or not the request worked.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

class NewsRefreshCallback extends HttpCallback<NewsListResponse> {
    final TabItemFragment fragment;

    NewsRefreshCallback(TabItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NewsListResponse response) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loading = false;
        fragment.listView.stopRefresh();
        // New items are inserted at index 0, ahead of what was already loaded.
        fragment.getNewsList().addAll(0, response.news);
        fragment.adapter.setNewsList(fragment.getNewsList());
        // Load-more is turned on only when the list has items, so an empty tab offers no footer;
        // the failure path applies the same check to the existing list.
        if (fragment.getNewsList().size() > 0)
            fragment.listView.setPullLoadEnable(true);
    }

    @Override
    public void onFailure(Exception err) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loading = false;
        fragment.listView.stopRefresh();
        if (fragment.getNewsList().size() > 0)
            fragment.listView.setPullLoadEnable(true);
    }
}
