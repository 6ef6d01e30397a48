/*
 * Shows one category's news in a pull-to-refresh list. onCreateView builds the adapter and the
 * list, reads the category id, fills the list from the cache and starts a network refresh. Refresh
 * asks for items newer than the first shown item and load-more for items older than the last one.
 * The loading flag set by the load methods keeps a second request from starting while one is
 * running, and each callback receives this fragment to update newsList, the adapter and the
 * progress bar.
 */
package com.s132.micronews.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.s132.micronews.R;
import com.s132.micronews.controls.ImageBrowser;
import com.s132.micronews.newslist.NewsAdapter;
import com.s132.micronews.request.NewsDateRequest;
import com.s132.micronews.response.News;
import com.s132.micronews.service.DefaultServiceLocator;
import com.s132.micronews.service.ServiceLocator;
import com.s132.micronews.util.AppLogger;
import com.s132.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

import medusa.theone.waterdroplistview.view.WaterDropListView;

/**
 * One news tab for a category. It shows cached news first, then pulls newer items on refresh and
 * older ones on load-more. The loading flag stops requests from overlapping.
 */
public class TabItemFragment extends android.support.v4.app.Fragment implements WaterDropListView.IWaterDropListViewListener {
    WaterDropListView listView;
    /**
     * Built once in setupList; refreshFontStyle detaches and reattaches this same instance.
     */
    NewsAdapter adapter;
    CircleProgressBar progressBar;
    private ImageBrowser imageClickListener;
    /**
     * Treated as newest first: refresh reads index 0 as the newest and load-more reads the last
     * index as the oldest. May be null until getNewsList is called.
     */
    private ArrayList<News> newsList;
    private int categoryId;
    /**
     * Created in onCreateView; it serves the cache read and both network requests.
     */
    ServiceLocator serviceProvider;

    /**
     * While set, loadNewerNews and loadOlderNews return without sending anything.
     */
    boolean loading = false;

    public void setImageClickListener(ImageBrowser imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Never returns null. It creates an empty list when needed, which the callbacks then add into.
     */
    public ArrayList<News> getNewsList() {
        if (newsList == null)
            newsList = new ArrayList<News>(0);
        return newsList;
    }

    /**
     * Accepts null; the next getNewsList call then creates an empty list.
     */
    public void setNewsList(ArrayList<News> news) {
        newsList = news;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabitem, container, false);
        listView = (WaterDropListView) view.findViewById(R.id.contentView);
        progressBar = (CircleProgressBar) view.findViewById(R.id.loadingView);
        progressBar.setColorSchemeResources(   R.color.green_light, R.color.orange_light,R.color.red_light);
        // A new locator each time the view is created; setupList needs it to build the adapter.
        serviceProvider = new DefaultServiceLocator(getActivity());
        // Runs before the list is filled, since loadCachedNews writes into the adapter built here.
        setupList();
        // Must be read before loadCachedNews, which puts categoryId into the cache request.
        categoryId = getArguments().getInt("categoryid");

        loadCachedNews();

        return view;
    }

    /**
     * Fills the list synchronously from the cache with page size 15, then starts a network
     * refresh.
     */
    private void loadCachedNews() {
        loading = true;
        NewsDateRequest request = new NewsDateRequest();
        // The cache read asks for 15 items, while each network request asks for 10.
        request.pageSize = 15;
        request.category = categoryId;
        // The cache result replaces the whole list; if it is null, getNewsList on the next line
        // puts an empty list in its place.
        newsList = serviceProvider.getNewsRepository().getCachedNews(request);
        adapter.setNewsList(getNewsList());
        // Must be cleared before onRefresh(), or loadNewerNews would stop at its guard and no refresh
        // would start.
        loading = false;
        onRefresh();

    }

    /**
     * Asks for up to 10 items after the newest shown one, at index 0. With an empty list no
     * afterDate is set. NewsRefreshCallback clears the loading flag.
     */
    public void loadNewerNews() {
        if (loading)
            return;
        // Only refresh shows the progress bar. NewsRefreshCallback hides it again.
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        NewsDateRequest request = new NewsDateRequest();
        request.pageSize = 10;
        request.category = categoryId;
        ArrayList<News> newsList = getNewsList();
        if (newsList.size() > 0)
            request.afterDate = newsList.get(0).CreateDate;

        // The callback gets this fragment, through which it reaches newsList, the adapter and the
        // progress bar.
        serviceProvider.getNewsRepository().getNews(request, new NewsRefreshCallback(this));
    }

    /**
     * Asks for up to 10 items before the oldest shown one, at the last index. The request goes to
     * the callback so a failure can reuse it against the cache.
     */
    public void loadOlderNews() {
        if (loading)
            return;
        loading = true;
        NewsDateRequest request = new NewsDateRequest();
        request.pageSize = 10;
        request.category = categoryId;
        ArrayList<News> newsList = getNewsList();
        int newsCount = newsList.size();
        // Example: with 25 items shown, item 24's CreateDate becomes beforeDate; with none shown,
        // the request has no upper bound.
        if(newsCount > 0)
            request.beforeDate = newsList.get(newsCount - 1).CreateDate;

        serviceProvider.getNewsRepository().getNews(request, new NewsLoadMoreCallback(this, request));
    }

    /**
     * Adds nothing to the base implementation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Starts a refresh. loadCachedNews also calls this directly.
     */
    @Override
    public void onRefresh() {
        loadNewerNews();
    }

    /**
     * The list calls this on a pull-up at its end; loadOlderNews ignores it while a request is
     * running.
     */
    @Override
    public void onLoadMore() {
        loadOlderNews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics timing for this page; onPause ends it under the same page name so the
        // two calls pair up.
        com.umeng.analytics.MobclickAgent.onPageStart("TabItemFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("TabItemFragment");
    }




    /**
     * The adapter takes imageClickListener, so setImageClickListener must be called before the
     * view is created.
     */
    private void setupList() {
        // Uses getActivity(), so the fragment must be attached, and serviceProvider must already
        // be set, which onCreateView does first.
        adapter = new NewsAdapter(getActivity(), imageClickListener, serviceProvider);
        listView.setAdapter(adapter);
        listView.setWaterDropListViewListener(this);
        // Turns on the pull-up at the end of the list that reaches onLoadMore.
        listView.setPullLoadEnable(true);
        //自定义的动画控制器
        setupListAnimation();
    }

    private void setupListAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.list_anim);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // Each row starts 0.4 of the animation duration after the previous one, from top to
        // bottom.
        controller.setDelay(0.4f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listView.setLayoutAnimation(controller);
    }


    /**
     * 重新加载列表以应用新的字体样式
     */
    public void refreshFontStyle() {
        AppLogger.logError("changeFontStyle  changeFontStyle");
        // Detaching and reattaching the adapter rebuilds the rows. Clearing the list means
        // loadNewerNews sends no afterDate and fetches the latest page.
        listView.setAdapter(null);
        setNewsList(null);
        listView.setAdapter(adapter);
        // If a request is still running, loading is set and this returns at once, so the list
        // stays empty until a later refresh.
        loadNewerNews();
    }
}
