/*
 * Sends one what-1 tick to the activity's countdown handler on each run, so the UI work leaves the
 * timer thread.
 */
package com.s132.micronews.activities;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask{
    final RegisterActivity activity;
    CountdownTask(RegisterActivity theActivity){
        activity = theActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.countdownHandler.sendMessage(message);
    }
}
