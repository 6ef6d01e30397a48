/*
 * Touch listener that closes the soft keyboard whenever the login screen's view is touched.
 */
package com.s132.micronews.activities;

import android.view.MotionEvent;
import android.view.View;

import com.s132.micronews.util.CommonUtils;

class LoginTouchHideKeyboardListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchHideKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(activity);
        // Returning false leaves the touch unconsumed, so the view still handles it normally after
        // the keyboard is hidden.
        return false;
    }
}
