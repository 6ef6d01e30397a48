/*
 * Confirm button of the splash dialog; it starts the APK download and, unlike the other two paths,
 * does not go on to the main screen.
 */
package com.s132.micronews.activities;

import android.content.DialogInterface;

class SplashConfirmListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    SplashConfirmListener(SplashActivity theActivity){
        activity = theActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.downloadApk();
    }
}
