/*
 * Reports a file download to the splash activity. The progress dialog is shown on start, filled in
 * as bytes arrive, and dismissed at the end. A finished file is handed to the activity to install.
 * A failure shows a toast and sends message 1 to the activity's update handler.
 */
package com.s132.micronews.activities;

import com.s132.micronews.R;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.CommonUtils;

import java.io.File;

import com.s132.net.callback.DownloadCallback;

class DownloadProgressListener extends DownloadCallback<File> {
    final SplashActivity splashActivity;

    DownloadProgressListener(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onFailure(Throwable e, int code, String message) {
        // The dialog is dismissed first, and the same step opens onSuccess, so it never stays up
        // whichever way the download ends.
        splashActivity.dismissProgress();
        splashActivity.updateHandler.sendEmptyMessage(1);
        e.printStackTrace();
        CommonUtils.showToast(splashActivity, splashActivity.getString(R.string.download_error));
        super.onFailure(e, code, message);
        AppLogger.logError("下载失败");
    }

    @Override
    public void onSuccess(File file) {
        splashActivity.dismissProgress();
        super.onSuccess(file);
        AppLogger.logError("下载成功");
        splashActivity.installApk(file);
    }

    @Override
    public void onStart() {
        splashActivity.showProgress();
        super.onStart();
    }

    @Override
    public void onLoading(long count, long current) {
        // This computes the percent done, with count as the total and current as the bytes so far.
        // For example, 512 of 2048 gives 0.25 × 100 = 25. Multiplying by 1.0 first keeps the
        // division from truncating to 0.
        splashActivity.progressDialog.setProgress((int) (current * 1.0 / count * 100.0));
        super.onLoading(count, current);
    }
}
