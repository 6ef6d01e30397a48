/*
 * Confirm handler of the main screen's exit dialog: it ends the whole app process instead of only
 * finishing activities.
 */
package com.s132.micronews.activities;

import android.content.DialogInterface;
import android.os.Process;

class MainExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The analytics agent is notified first because no code runs after the process kills
        // itself.
        com.umeng.analytics.MobclickAgent.onKillProcess(activity);
        Process.killProcess(Process.myPid());
    }
}
