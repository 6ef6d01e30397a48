/*
 * Click listener that finishes the ForgetPwdActivity it was built with; it keeps no other state.
 */
package com.s132.micronews.activities;

import android.view.View;

class ForgetPwdCloseListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdCloseListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
