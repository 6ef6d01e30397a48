/*
 * Turns numbered messages from the splash activity into actions. Most codes go on to the main
 * screen, some after an error toast. Code 5 shows the upgrade dialog instead, and 1002 registers
 * push tags. The activity is held through a weak reference, so queued messages don't keep it in
 * memory.
 */
package com.s132.micronews.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.s132.micronews.R;
import com.s132.micronews.util.AppLogger;

import java.lang.ref.WeakReference;
import java.util.Set;

class SplashHandler extends Handler {
    WeakReference<SplashActivity> activityRef;

    SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        // A message that comes after the activity is gone has nothing left to act on.
        if (activity == null)
            return;
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.goToMain();
                break;
            // Codes 2 to 4 each show their own error toast and then still go on to the main
            // screen.
            case 2:
                Toast.makeText(activity, activity.getString(R.string.url_error), Toast.LENGTH_SHORT).show();
                activity.goToMain();
                break;
            case 3:
                Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                activity.goToMain();
                break;
            case 4:
                Toast.makeText(activity, activity.getString(R.string.json_error), Toast.LENGTH_SHORT).show();
                activity.goToMain();
                break;
            // Unlike most other codes, 5 does not go to the main screen here; the upgrade dialog
            // handles what comes next.
            case 5:
                activity.showUpgradeDialog();
                break;
            case 6:
                activity.goToMain();
                // falls through to setting the push tags
            case 1002:
                AppLogger.logError("Set tags in handler.");
                try {
                    // msg.obj is cast to a set of tag strings. A wrong type or any other exception
                    // is caught and printed, so tag setup never stops the handler.
                    JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, (Set<String>) msg.obj, activity.tagAliasCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any code not listed also goes on to the main screen.
            default:
                activity.goToMain();
                break;
        }
    }
}
