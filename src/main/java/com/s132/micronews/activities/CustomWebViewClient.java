/*
 * Keeps link navigation inside the activity's web view and covers each page load with a progress
 * dialog. The dialog is stored on the activity, and the web view is disabled while the dialog is
 * up.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
    final SuWebviewActivity activity;

    public CustomWebViewClient(SuWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in the same web view, and returning true tells the web view that
        // this client handled the load.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(final WebView v, String url, Bitmap favicon) {
        // A dialog is created only when none is stored, so a second page start before the finish
        // keeps the existing dialog instead of stacking another.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("数据加载中，请稍等。。。");
            activity.progressDialog.show();
            activity.webView.setEnabled(false);
        }
        super.onPageStarted(v, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressDialog != null) {
            // The dialog is cleared even when the user cancelled it, so the next page start can
            // create a new one.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.progressDialog = null;
            // Input is re-enabled only in this branch, which matches the case where onPageStarted
            // disabled it.
            activity.webView.setEnabled(true);
        }
    }
}
