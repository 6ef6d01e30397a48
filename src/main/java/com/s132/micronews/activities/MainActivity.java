/*
 * Hosts the main screen: a ViewPager of news categories with a tab indicator, a header whose
 * buttons go to search and profile, and a fading tip line. onCreate initializes image loading
 * before inflating the layout. It then shows stored categories while fetching fresh ones,
 * registers three broadcast receivers that onDestroy unregisters, reloads the user, checks the
 * session and starts a DeleteExpiredNewsRunnable thread. The Back key is intercepted to show an
 * exit dialog. The static isResumed flag is true only between onResume and onPause.
 */
package com.s132.micronews.activities;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.s132.micronews.R;
import com.s132.micronews.application.MyApplication;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.controls.PictureViewer;
import com.s132.micronews.response.NewsCategory;
import com.s132.micronews.db.entity.CategoriesInfo;
import com.s132.micronews.receiver.JPushReceiver;
import com.s132.micronews.service.DefaultServiceLocator;
import com.s132.micronews.service.ServiceLocator;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.SoundPlayer;
import com.s132.micronews.util.UserSession;
import com.s132.viewpagerindicator.TabPageIndicator;
import com.s132.webimage.ImageDefaults;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
    ServiceLocator serviceProvider;
    CategoryPagerAdapter pagerAdapter;
    private TabPageIndicator tabIndicator;
    PictureViewer pictureViewer;

    TextView newsTipView;
    /**
     * Guards showTipText so that a second tip is ignored while one is showing.
     */
    boolean tipShown = false;

    private ViewPager viewPager;//滑动View

    SoundPlayer soundPlayer;

    private ArrayList<CategoriesInfo> tabs;

    /**
     * Returns a lazily created empty list rather than null.
     */
    public ArrayList<CategoriesInfo> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<CategoriesInfo>(0);
        }
        return tabs;
    }

    public void setTabs(ArrayList<CategoriesInfo> tabs) {
        this.tabs = tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // This class extends FragmentActivity rather than BaseActivity, so it builds its own
        // locator and registers with MyApplication itself.
        serviceProvider = new DefaultServiceLocator(this);
        MyApplication.getInstance().addActivity(this);
        // Only error-level messages from the image library's logger are printed.
        FLog.setMinimumLoggingLevel(FLog.ERROR);
        ImageDefaults.setResources(getResources());
        // Fresco is initialized before setContentView inflates the layout. ImageDefaults receives
        // the resources first, and the pipeline config is then built through it.
        Fresco.initialize(this, ImageDefaults.getImagePipelineConfig(this));
        setContentView(R.layout.activity_main);
        CommonUtils.setFullScreen(this);

        soundPlayer = new SoundPlayer(this);
        pictureViewer = new PictureViewer(this);
        newsTipView = (TextView) findViewById(R.id.newsTipTextView);

        // 设置头部视图
        MyNavHeadView navHeadView = (MyNavHeadView)findViewById(R.id.navHeadView);
        navHeadView.setRightButtonClick(new MainProfileClickListener(this));
        navHeadView.setLeftButtonClick(new MainSearchClickListener(this));

        // 布局分页视图
        pagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);//设置适配器

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        setupTabs();
        ////////////////////////////////////////////////////////////////////
        //注册极光推送广播
        registerJPushReceiver();
        //注册推送新闻广播
        registerNewsReceiver();
        //注册修改字体大小广播
        registerFontReceiver();
        ////////////////////////////////////////////////////////////////////
        initSession();
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    /**
     * The stored user is reloaded on every start. The session is checked only for a logged-in
     * user, and any exception is printed so startup continues. The clean-up thread starts either
     * way.
     */
    private void initSession() {
        try {
            serviceProvider.getAccountRepository().reloadUser();
            if (UserSession.isLoggedIn()) {
                // If userId is null, intValue throws NullPointerException, which the catch below
                // absorbs.
                int userId = UserSession.userId.intValue();
                serviceProvider.getAccountRepository().checkSession(new SessionCheckCallback(this, userId));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Thread thread = new Thread(new DeleteExpiredNewsRunnable(this));
        thread.start();
    }

    /**
     * Saved categories are shown immediately. MainListCallback receives the result of
     * fetchCategories.
     */
    private void setupTabs() {
        setTabs(serviceProvider.getNewsRepository().getCategories());
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
        serviceProvider.getNewsRepository().fetchCategories(new MainListCallback(this));
    }

    ArrayList<CategoriesInfo> convertToTabs(ArrayList<NewsCategory> cats) {
        ArrayList<CategoriesInfo> result = new ArrayList<CategoriesInfo>() ;
        for (NewsCategory cat : cats) {
            // Arguments go to CategoriesInfo in the order id, name, selected flag, sort, and the
            // result keeps the input order.
            result.add(new CategoriesInfo(cat.getId(), cat.getName(), cat.isSelected(), cat.getSort()));
        }
        return result;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows one tip at a time: tipShown is reset by TipFadeOutListener once the tip is gone. The tip
     * fades in over 500 ms.
     */
    void showTipText(String message) {
        if (tipShown) {
            return;
        }

        tipShown = true;

        newsTipView.setText(message);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setAnimationListener(new TipFadeInListener(this));
        newsTipView.setAnimation(animation);
        newsTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Only starts the 500 ms fade and does not change the view's visibility itself.
     */
    final void hideTipText() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setAnimationListener(new TipFadeOutListener(this));
        newsTipView.setAnimation(animation);
    }


    /**
     * Static, so every MainActivity instance shares it. In this class it is written only by
     * onResume and onPause.
     */
    public static boolean isResumed = false;
    
    @Override
    protected void onDestroy() {
    	MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
        // Each receiver registered in onCreate is unregistered here. Unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(jpushReceiver);
        unregisterReceiver(newsReceiver);
        unregisterReceiver(fontChangedReceiver);
        // Fresco is shut down with this activity, so the next onCreate initializes it again.
        Fresco.shutDown();
    }

    @Override
    protected void onResume() {
    	isResumed = true;
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
    	AppLogger.logError("onPause");
    	isResumed = false;
        // Called again from onStop, so release must tolerate running twice when the activity
        // stops.
        pictureViewer.release();
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        pictureViewer.release();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        int netType = CommonUtils.getNetworkType(this);
        // The code treats a network type of 0 as no connection and shows a toast, and it continues
        // in every case.
        if (netType == 0) {
            CommonUtils.showToast(this, "没有连接网络");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back is consumed here and never finishes the activity directly. Leaving depends on the
        // exit dialog's buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("退出应用", new MainExitDialogListener(this));
        builder.setNegativeButton("点错了", new MainCancelDialogListener(this));
        builder.show();
    }

    private NewsReceivedReceiver newsReceiver;
    public void registerNewsReceiver() {
        newsReceiver = new NewsReceivedReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action reach NewsReceivedReceiver.
        filter.addAction("com.s132.micronews.news_received_action");
        registerReceiver(newsReceiver, filter);
    }

    private FontChangeReceiver fontChangedReceiver;
    public void registerFontReceiver() {
        fontChangedReceiver = new FontChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("FontDidChangedReceiverAction");
        registerReceiver(fontChangedReceiver, filter);
    }

    private JPushReceiver jpushReceiver;//广播
    public void registerJPushReceiver() {
        jpushReceiver = new JPushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.s132.micronews.jpush_message_received_action");
        registerReceiver(jpushReceiver, filter);
    }

    /**
     * Created when the activity object is constructed, before onCreate runs.
     */
    MainHandler handler = new MainHandler(this);
}
