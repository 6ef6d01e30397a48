/*
 * Drives the resend-code countdown on the registration screen. Each message with what 1 takes one
 * off the activity's countdown and refreshes the label. When the countdown falls below 1, it stops
 * the countdown, turns the link blue and enables it again.
 */
package com.s132.micronews.activities;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CountdownHandler extends Handler{
    /**
     * Held weakly, so a queued tick does not keep a finished activity alive; once the activity is
     * collected, ticks are ignored.
     */
    WeakReference<RegisterActivity> activityRef;

    CountdownHandler(RegisterActivity theActivity){
        activityRef = new WeakReference<RegisterActivity>(theActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        RegisterActivity activity = activityRef.get();
        super.handleMessage(msg);
        if(msg.what == 1 && activity!=null){
            activity.countdown--;
            activity.resendCodeTextView.setText("没有找到？重新发送(" + activity.countdown + ")");
            if(activity.countdown<1){
                activity.stopCountdown();
                activity.resendCodeTextView.setTextColor(Color.BLUE);
                activity.resendCodeTextView.setText("没有找到？重新发送");
                activity.resendCodeTextView.setEnabled(true);
            }
        }
    }
}
