/*
 * Network callback for one page of favorites: on success it appends the page to the activity's
 * list in place and tells the adapter to redraw.
 */
package com.s132.micronews.activities;

import com.s132.micronews.response.FavoriteListResponse;
import com.s132.micronews.util.HttpCallback;

/**
 * Appends one loaded batch of favorites. finishLoading runs on both success and failure, so the
 * loading state always ends.
 */
class FavoriteLoadMoreCallback extends HttpCallback<FavoriteListResponse> {
    final FavoriteActivity activity;

    FavoriteLoadMoreCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FavoriteListResponse response) {
        // Loading is ended before the list is touched, so it stops even when the check below finds
        // nothing to add.
        activity.finishLoading();
        // A null or empty list leaves the current favorites and the adapter untouched.
        if (response.favorites != null && response.favorites.size() > 0) {
            // Appended at the end: with 10 shown and 5 loaded, the new ones become items 10 to 14;
            // getFavorites must return the list the adapter draws.
            activity.getFavorites().addAll(response.favorites);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Exception err) {
        activity.finishLoading();
    }
}
