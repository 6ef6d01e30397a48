/*
 * Back-button handler that finishes the registration activity, returning to the screen that
 * started it.
 */
package com.s132.micronews.activities;

import android.view.View;

class RegisterBackListener implements View.OnClickListener{

    final RegisterActivity activity;
    RegisterBackListener(RegisterActivity theActivity){
        activity = theActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
