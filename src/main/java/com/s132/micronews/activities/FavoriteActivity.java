/*
 * Shows the user's favorites in a pull-to-refresh list backed by FavoriteAdapter. Pulling down
 * calls loadLatest, which asks the account repository for items after the Id of the first held
 * item, behind a blocking progress dialog. Loading more calls loadOlder, which asks for items
 * before the Id of the last held item and shows no dialog. finishLoading stops both list
 * indicators and stamps the refresh time. The held list is read through getFavorites and replaced
 * through setFavorites.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.controls.PictureViewer;
import com.s132.micronews.controls.pulltorefresh.XListView;
import com.s132.micronews.controls.pulltorefresh.XListViewListener;
import com.s132.micronews.request.IdRangeRequest;
import com.s132.micronews.response.FavoriteItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FavoriteActivity extends BaseActivity implements XListViewListener  {
    private XListView listView;
    FavoriteAdapter adapter;
    PictureViewer pictureViewer;

    private ArrayList<FavoriteItem> favorites;

    /**
     * Creates an empty list lazily, so callers never get null, even after setFavorites(null).
     */
    public ArrayList<FavoriteItem> getFavorites() {
        if (favorites == null) {
            favorites = new ArrayList<FavoriteItem>(0);
        }
        return favorites;
    }

    public void setFavorites(ArrayList<FavoriteItem> favorites) {
        this.favorites = favorites;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite);

        listView = (XListView) findViewById(R.id.contentView);
        setupListView();
        pictureViewer = new PictureViewer(this);

        MyNavHeadView navHeadView = (MyNavHeadView) findViewById(R.id.navHeadView);
        FavoriteBackClickListener backClickListener = new FavoriteBackClickListener(this);
        navHeadView.setLeftButtonClick(backClickListener);
        navHeadView.setRightButtonClick(backClickListener);

        listView.autoRefresh();
    }

    private void setupListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(formatCurrentTime());

        adapter = new FavoriteAdapter(this, this);
        listView.setAdapter(adapter);
    }

    public void loadLatest() {
        IdRangeRequest request = new IdRangeRequest();
        ArrayList<FavoriteItem> items = getFavorites();

        // An empty list leaves afterId at its default. Otherwise, with a head item of Id 42, the
        // request asks for items after 42.
        if (items.size() > 0) {
            request.afterId = items.get(0).Id;
        }

        // The dialog cannot be cancelled and is indeterminate. Its only reference goes to
        // FavoriteRefreshCallback, so only that callback can dismiss it.
        ProgressDialog dialog = ProgressDialog.show(this, "正在加载...", "请稍等...", true, false);
        getAccountRepository().loadFavorites(request,new FavoriteRefreshCallback(this,dialog));
    }

    public void finishLoading() {
        listView.stopRefresh();
        listView.setRefreshTime(formatCurrentTime());
        listView.stopLoadMore();
    }

    public void loadOlder() {
        IdRangeRequest request = new IdRangeRequest();
        ArrayList<FavoriteItem> items = getFavorites();
        int count = items.size();

        // The tail item's Id bounds the request. With three items whose last Id is 7, beforeId
        // becomes 7.
        if (count > 0) {
            request.beforeId = items.get(count - 1).Id;
        }
        getAccountRepository().loadFavorites(request,new FavoriteLoadMoreCallback(this));
    }

    @Override
    public void onRefresh() {
        loadLatest();
    }

    @Override
    public void onLoadMore() {
        loadOlder();
    }

    private String formatCurrentTime() {
        // Produces a two-digit month and day followed by a 24-hour hour and minute. The result is
        // used as the list's refresh time label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
}
