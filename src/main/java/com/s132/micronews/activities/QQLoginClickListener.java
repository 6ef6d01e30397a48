/*
 * Click listener that starts the activity's QQ login through loginWithQQ.
 */
package com.s132.micronews.activities;

import android.view.View;

class QQLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    QQLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithQQ();
    }
}
