/*
 * Network callback for a favorites refresh: it dismisses the caller's progress dialog and ends the
 * activity's loading state, and when the response has items it makes the response list the
 * activity's new favorites list.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;

import com.s132.micronews.response.FavoriteListResponse;
import com.s132.micronews.util.HttpCallback;

/**
 * Handles a favorites refresh by putting new favorites in front of the current ones.
 */
class FavoriteRefreshCallback extends HttpCallback<FavoriteListResponse> {
	final FavoriteActivity activity;
	final ProgressDialog dialog;
	FavoriteRefreshCallback(FavoriteActivity activity,ProgressDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(FavoriteListResponse response) {
		// The dialog is dismissed and loading ended on both success and failure.
		dialog.dismiss();
		
		activity.finishLoading();
		if (response.favorites != null && response.favorites.size() > 0) {
			// The old items are appended after the new ones. 2 new plus 5 shown gives 7, new
			// first. A null or empty result leaves the list unchanged.
			response.favorites.addAll(activity.getFavorites());
			// The response's list object itself becomes the activity's list, so the previous list
			// object is no longer held here.
			activity.setFavorites(response.favorites);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Exception e) {
		dialog.dismiss();
		activity.finishLoading();
	}

	
}
