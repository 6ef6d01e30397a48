/*
 * When the splash dialog is cancelled, for example with back, it closes and the app moves on to
 * the main screen.
 */
package com.s132.micronews.activities;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {
    final SplashActivity activity;
    SplashCancelListener(SplashActivity theActivity){
        activity = theActivity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        activity.goToMain();
    }
}
