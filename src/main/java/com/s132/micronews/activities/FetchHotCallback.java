/*
 * Network callback for the hot news fragment: on success it stores the response's news as the
 * fragment's list and hands that list to the adapter; on either outcome it hides the progress bar.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

class FetchHotCallback extends HttpCallback<NewsListResponse> {

    final HotNewsFragment fragment;

    FetchHotCallback(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NewsListResponse result) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.setNewsList(result.news);
        this.fragment.adapter.setNewsList(fragment.getNewsList());
    }

    @Override
    public void onFailure(Exception e) {
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
