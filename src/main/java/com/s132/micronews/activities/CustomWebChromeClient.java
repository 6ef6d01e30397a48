/*
 * Handles full-screen video and page titles for the web view activity by working directly on its
 * fields. When the page asks for a custom view, the web view is swapped out of the video container
 * for that view, the header is hidden and the orientation is flipped. Hiding the view reverses the
 * swap and forces portrait. The callback kept from a show is the one told when the view is hidden.
 * Console messages are logged as errors, and each received title is written to the header.
 */
package com.s132.micronews.activities;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.s132.micronews.R;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.CommonUtils;

public class CustomWebChromeClient extends WebChromeClient {
    final SuWebviewActivity activity;
    private WebChromeClient.CustomViewCallback customViewCallback = null;

    public CustomWebChromeClient(SuWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time: a second request is told at once that it was hidden, and
        // nothing on screen changes.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The web view is removed before the custom view is added, so the container holds only one
        // of them at a time.
        activity.videoContainer.removeView(activity.webView);
        activity.videoContainer.addView(view);
        activity.customView = view;
        customViewCallback = callback;
        activity.navHeadView.setVisibility(View.GONE);
        // The new orientation is the opposite of what the activity records: portrait becomes
        // landscape, and anything else becomes portrait.
        if (activity.portrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onHideCustomView() {
        // The header is made visible again even when no custom view is up.
        activity.navHeadView.setVisibility(View.VISIBLE);
        if (activity.customView == null) {
            return;
        }
        activity.videoContainer.removeView(activity.customView);
        activity.customView = null;
        activity.videoContainer.addView(activity.webView);
        // The callback saved in onShowCustomView is told the view is gone only after the web view
        // is back in the container.
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        AppLogger.logError(cm.message() + " at " + cm.sourceId() + ":" + cm.lineNumber());
        return super.onConsoleMessage(cm);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        AppLogger.logError("TITLE=" + title);
        if (CommonUtils.isBlank(title)) {
            activity.navHeadView.setTitle(activity.getString(R.string.webbrowser));
        } else {
            // Titles longer than 12 characters are cut to their first 12; for example, a
            // 20-character title shows characters 0 to 11. Blank titles fall back to the
            // webbrowser string.
            activity.navHeadView.setTitle(title.length() > 12 ? title.substring(0, 12) : title);
        }
    }
}
