/*
 * Lets the keyboard's Done action submit the login form: it hides the soft keyboard first and then
 * asks LoginActivity to attempt the login.
 */
package com.s132.micronews.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //隐藏输入法
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            //尝试登录
            activity.attemptLogin();
            // Returning true marks the Done action as handled; any other action returns false, so
            // the default editor behaviour still applies.
            return true;
        }
        return false;
    }
}
