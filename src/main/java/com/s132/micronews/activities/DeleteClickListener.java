/*
 * Delete-button handler for one favorite row. It asks the user to confirm, and only the positive
 * button goes on to delete that favorite through the adapter.
 */
package com.s132.micronews.activities;

import android.app.AlertDialog;
import android.view.View;

import com.s132.micronews.response.FavoriteItem;

class DeleteClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;

    final FavoriteItem news;

    DeleteClickListener(FavoriteAdapter adapter, FavoriteItem news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(adapter.activity).setTitle("信息提示").setMessage("您确定删除这条收藏？").setPositiveButton("确定", new DeleteConfirmListener(this)).setNegativeButton("取消", null).show();
    }
}
