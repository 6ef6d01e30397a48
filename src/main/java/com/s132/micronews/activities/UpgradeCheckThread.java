/*
 * Background thread behind the splash screen that decides whether to check for an upgrade and
 * reports to the activity's update handler through one Message. If a check was recorded within the
 * last 24 hours, it holds the splash about 1.5 seconds and sends what 1. Otherwise checkVersion
 * fills the message, and each caught exception type sets its own what code.
 */
package com.s132.micronews.activities;

import android.os.Message;
import android.text.format.DateUtils;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;

class UpgradeCheckThread extends Thread {
    final SplashActivity activity;

    UpgradeCheckThread(SplashActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        long lastUpgradeTime = activity.preferences.getLong("checkupgradetime", 0);
        if(lastUpgradeTime!=0){
            long startTime = System.currentTimeMillis();
            long distance = startTime-lastUpgradeTime;
            // checked within the last 24 hours: only keep the splash screen up for 1.5 seconds
            if(distance/DateUtils.HOUR_IN_MILLIS < 24){
                long costTime = System.currentTimeMillis()-startTime;
                if(costTime < 1500){
                    try {
                        Thread.sleep(1500-costTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                msg.what = 1;
                activity.updateHandler.sendMessage(msg);
                return;
            }
        }
        try {
            activity.checkVersion(msg);
        } catch (MalformedURLException e) {
            msg.what = 2;
            e.printStackTrace();
        } catch (IOException e) {
            msg.what = 3;
            e.printStackTrace();
        } catch (JSONException e) {
            msg.what = 4;
            e.printStackTrace();
        }catch (Exception e){
            msg.what = 6;
            e.printStackTrace();
        }finally {
            // Runs even after a failure, so a failed check is not repeated until 24 hours later.
            activity.saveLong("checkupgradetime", System.currentTimeMillis());
        }
        activity.updateHandler.sendMessage(msg);
    }
}
