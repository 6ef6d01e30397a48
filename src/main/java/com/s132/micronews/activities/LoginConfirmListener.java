/*
 * Click handler for the login confirm button; it hands all validation and the request itself to
 * LoginActivity.attemptLogin.
 */
package com.s132.micronews.activities;

import android.view.View;

class LoginConfirmListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
