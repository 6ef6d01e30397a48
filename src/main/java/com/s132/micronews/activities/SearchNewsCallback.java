/*
 * Network callback for a news search: on success it replaces the fragment's news with the
 * response's and gives that list to the adapter.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

/**
 * Hides the spinner on both outcomes. On failure the list keeps its previous results.
 */
class SearchNewsCallback extends HttpCallback<NewsListResponse>{

    final SearchNewsFragment fragment;
    SearchNewsCallback(SearchNewsFragment theFragment){
        fragment = theFragment;
    }

    @Override
    public void onSuccess(NewsListResponse newsListResponse) {
        // The spinner is hidden before the list update, so it is gone even if the update throws.
        fragment.loadingView.setVisibility(View.GONE);
        // Read back through getNews, so a null list in the response reaches the adapter as an
        // empty list.
        fragment.setNews(newsListResponse.news);
        fragment.adapter.setNewsList(fragment.getNews());
    }

    @Override
    public void onFailure(Exception error) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
