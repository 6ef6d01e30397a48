/*
 * Cancel button of the login screen: it reports RESULT_CANCELED to the caller and then closes the
 * screen.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.view.View;

class LoginCancelListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish(), or the caller would not receive it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
