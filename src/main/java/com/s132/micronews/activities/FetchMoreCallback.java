/*
 * Network callback used by the hot news fragment: on success the response's news becomes the
 * fragment's list, which is then read back and given to the adapter.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

class FetchMoreCallback extends HttpCallback<NewsListResponse> {
    final HotNewsFragment fragment;

    FetchMoreCallback(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NewsListResponse result) {
        //隐藏加载动画
        fragment.progressBar.setVisibility(View.GONE);

        fragment.setNewsList(result.news);
        //更新界面
        fragment.adapter.setNewsList(fragment.getNewsList());
    }

    /**
     * On failure only the progress bar changes; the shown list stays as it was.
     */
    @Override
    public void onFailure(Exception ex) {
        //隐藏加载动画
        fragment.progressBar.setVisibility(View.GONE);
    }
}
