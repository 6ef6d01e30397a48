package com.s132.micronews.activities;

import android.view.View;

class ForgetPwdCloseListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdCloseListener(ForgetPwdActivity paramForgetPwdActivity) {
        this.activity = paramForgetPwdActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
