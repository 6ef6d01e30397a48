/*
 * Full-screen browser for the URL passed in the "url" extra; it finishes at once when the extra is
 * missing or empty. JavaScript, DOM storage, zoom and cache-first loading are enabled, and
 * CustomWebViewClient and CustomWebChromeClient are attached before loading. The back action first
 * closes any custom view, such as full-screen video, and otherwise closes the page. The WebView is
 * torn down in onDestroy.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;

public class SuWebviewActivity extends BaseActivity {

    WebView webView;
    MyNavHeadView navHeadView;

    ProgressDialog progressDialog;
    /**
     * Non-null only while a custom view is on screen; isCustomViewShown and the back handling rely
     * on this.
     */
    View customView = null;
    FrameLayout videoContainer = null;
    private CustomWebChromeClient chromeClient;
    /**
     * Updated only by onConfigurationChanged; orientations other than landscape and portrait leave
     * it unchanged.
     */
    boolean portrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_webview);

        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        navHeadView = (MyNavHeadView) findViewById(R.id.navHeadView);
        CloseClickListener closeClickListener = new CloseClickListener(this);
        navHeadView.setLeftButtonClick(closeClickListener);
        navHeadView.setRightButtonClick(closeClickListener);

        //获取Url参数
        String url = getIntent().getStringExtra("url");
        // On an empty URL the WebView is never set up, so webView stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            videoContainer = (FrameLayout) findViewById(R.id.framelayout);
            webView = (WebView) findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            /** 设置允许访问文件 */
            webSettings.setAllowFileAccess(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);

            // 设置支持缩放
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false); //隐藏缩放

            // 增加适应屏幕宽度的设置  
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            //必须在loadUrl前
            webView.setWebViewClient(new CustomWebViewClient(this));
            chromeClient = new CustomWebChromeClient(this);
            webView.setWebChromeClient(chromeClient);

            webView.loadUrl(url);

            if (savedInstanceState != null) {
                // On recreation, the WebView state saved in onSaveInstanceState is restored from
                // the bundle.
                webView.restoreState(savedInstanceState);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // A custom view is closed first, and only then does back leave the activity.
        if (customView == null) {
            super.onBackPressed();
        } else {
            chromeClient.onHideCustomView();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换到横屏
            portrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // webView is null when the activity finished early on an empty URL.
        if (webView != null) {
            webView.stopLoading();
            // Loading a blank page and detaching both clients before destroy() keeps callbacks
            // from reaching an activity being destroyed.
            webView.loadUrl("about:blank");
            webView.setVisibility(View.GONE);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * check whether current is in a custom view.
     *
     * @return true if a custom view is shown
     */
    public boolean isCustomViewShown() {
        return customView != null;
    }

    /**
     * hide the custom view.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key-down and consumed: it closes the custom view, or blanks the page
        // and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isCustomViewShown()) {
                hideCustomView();
            } else {
                webView.loadUrl("about:blank");
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
