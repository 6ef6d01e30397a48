/*
 * Receives the result of setting the push tag and alias and logs it. Code 0 is logged as success.
 * For 6002, which the log text treats as a timeout, it posts message 1001 with the alias to the
 * splash activity's update handler one minute later, but only when a network is connected. Every
 * other code is only logged.
 */
package com.s132.micronews.activities;

import android.text.format.DateUtils;

import cn.jpush.android.api.TagAliasCallback;

import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.CommonUtils;

import java.util.Set;

class TagAliasResultCallback implements TagAliasCallback {
    final SplashActivity activity;
    TagAliasResultCallback(SplashActivity theActivity){
        activity = theActivity;
    }
    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        String logs ;
        switch (responseCode) {
            case 0:
                logs = "Set tag and alias success";
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                if (CommonUtils.isNetworkConnected(activity.getApplicationContext())) {
                    // retry setting the alias after 60 seconds
                    activity.updateHandler.sendMessageDelayed(activity.updateHandler.obtainMessage(1001, alias), DateUtils.MINUTE_IN_MILLIS);
                } else {
                    logs = "No network";
                }
                break;
            default:
                logs = "Failed with errorCode = " + responseCode;
        }
        AppLogger.logError(logs);

    }
}
