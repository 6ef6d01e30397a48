/*
 * Handler for the dialog button that declines the exit prompt on the main screen. It does nothing
 * itself, so the app keeps running.
 */
package com.s132.micronews.activities;

import android.content.DialogInterface;

class MainCancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
