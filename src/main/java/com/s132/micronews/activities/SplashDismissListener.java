/*
 * Decline button of the splash dialog; it closes the dialog and continues to the main screen
 * without downloading anything.
 */
package com.s132.micronews.activities;

import android.content.DialogInterface;

class SplashDismissListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    SplashDismissListener(SplashActivity theActivity){
        activity = theActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.goToMain();
    }
}
