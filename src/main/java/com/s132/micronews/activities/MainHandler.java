/*
 * Handler on the main thread that runs delayed UI work for MainActivity.
 */
package com.s132.micronews.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep a destroyed activity in memory.
     */
    WeakReference<MainActivity> activityRef;

    MainHandler(MainActivity activity) {
        activityRef = new WeakReference<MainActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity mainActivity = activityRef.get();
        if (mainActivity == null)
            return;
        super.handleMessage(msg);
        // Only message code 1, which hides the tip text, is acted on; other codes are ignored.
        switch (msg.what) {
            case 1:
                mainActivity.hideTipText();
        }
    }
}
