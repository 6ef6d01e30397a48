/*
 * Click handler on the login screen that opens the registration screen; the login activity stays
 * in the back stack.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.view.View;

class LoginRegisterListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //到注册界面
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
