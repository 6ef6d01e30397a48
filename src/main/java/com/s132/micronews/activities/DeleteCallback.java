/*
 * Handles the server's answer to removing one favorite. On success the item leaves the activity's
 * list and the activity's adapter is refreshed. A refused request or a network error shows a toast
 * and keeps the item.
 */
package com.s132.micronews.activities;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.FavoriteItem;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class DeleteCallback extends HttpCallback<BaseResponse> {
    final FavoriteAdapter adapter;
    final FavoriteItem favorite;

    DeleteCallback(FavoriteAdapter adapter, FavoriteItem favoriteItem) {
        this.adapter = adapter;
        this.favorite = favoriteItem;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.getIsSuccess()) {
            // Removal goes by the item kept since the request was made, not by a position.
            adapter.activity.getFavorites().remove(favorite);
            adapter.activity.adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(adapter.activity, "删除收藏失败,请稍后再试!");
        }
    }

    @Override
    public void onFailure(Exception err) {
        CommonUtils.showToast(adapter.activity, "网络异常,请稍后再试!");
    }
}
