/*
 * Click handler on the login screen that opens the forgotten-password screen on top of it, leaving
 * the login activity running.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.view.View;

class LoginForgetPwdListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgetPwdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //转到忘记密码界面
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
    }
}
