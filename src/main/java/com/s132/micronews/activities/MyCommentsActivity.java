/*
 * Shows the signed-in user's own comments in a pull-to-refresh list and pages them through the
 * interaction repository. A pull, or the auto-refresh at start, calls loadNewComments, which asks
 * for entries after the first cached comment while a progress dialog is up. Reaching the bottom
 * calls loadOlderComments, which asks for entries before the last one. Both pass an activity-bound
 * callback. The comment list lives here, and the adapter and callbacks reach it through
 * getComments and setComments; finishLoading resets the list's header and footer.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.controls.pulltorefresh.XListView;
import com.s132.micronews.controls.pulltorefresh.XListViewListener;
import com.s132.micronews.request.LongRangeRequest;
import com.s132.micronews.response.NewsComment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MyCommentsActivity extends BaseActivity implements
        XListViewListener {
    private ArrayList<NewsComment> comments;

    private XListView listView;
    MyCommentsAdapter adapter;

    /**
     * Creates an empty list on first use, so callers never get null even before any load. A later
     * setComments replaces it.
     */
    public ArrayList<NewsComment> getComments() {
        if (comments == null) {
            this.comments = new ArrayList<NewsComment>(0);
        }
        return this.comments;
    }

    public void setComments(ArrayList<NewsComment> comments) {
        this.comments = comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);

        this.listView = (XListView) findViewById(R.id.contentView);
        initListView();
        MyNavHeadView navHeadView = (MyNavHeadView) findViewById(R.id.navHeadView);
        MyCommentsBackClickListener backListener = new MyCommentsBackClickListener(
                this);
        navHeadView.setLeftButtonClick(backListener);
        navHeadView.setRightButtonClick(backListener);
        // Runs after initListView, so the listener and adapter are in place before the first
        // refresh fires.
        listView.autoRefresh();
    }

    private void initListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getCurrentTime());

        adapter = new MyCommentsAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyCommentsItemClickListener(this));
    }

    public void loadNewComments() {

        LongRangeRequest request = new LongRangeRequest();

        ArrayList<NewsComment> comments = this.getComments();
        // With no cached comments afterId stays unset, so the request carries no lower bound.
        if (comments.size() > 0) {
            request.afterId = comments.get(0).Id;
        }

        // The dialog cannot be cancelled by the user. It is handed to the callback together with
        // the activity.
        final ProgressDialog pd = ProgressDialog.show(this, "正在加载...",
                "请稍等...", true, false);

        getInteractionRepository().loadMyComments(request,
                new MyCommentsRefreshCallback(this, pd));

    };

    /**
     * Ends both the refresh header and the load-more footer, whichever is running, and stamps the
     * header with the current time.
     */
    public void finishLoading() {
        this.listView.stopRefresh();
        this.listView.setRefreshTime(getCurrentTime());
        this.listView.stopLoadMore();
    }

    public void loadOlderComments() {

        LongRangeRequest request = new LongRangeRequest();

        ArrayList<NewsComment> comments = this.getComments();
        int size = comments.size();
        // Uses the last element's Id as the upper bound; with Ids 40, 35, 31 cached, beforeId
        // becomes 31. Unlike a refresh, no progress dialog is shown.
        if (size > 0) {
            request.beforeId = comments.get(size - 1).Id;
        }

        getInteractionRepository().loadMyComments(
                request, new MyCommentsLoadCallback(this));
    }

    @Override
    public void onRefresh() {
        loadNewComments();
    }

    @Override
    public void onLoadMore() {
        loadOlderComments();
    }

    // 获取当前时间
    private String getCurrentTime() {
        // Month-day and 24-hour hour:minute, used for the list's refresh-time label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return dateFormat.format(new java.util.Date());
    }

}
