package com.s132.micronews.activities;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final ForgetPwdActivity activity;

    CloseClickListener2(ForgetPwdActivity paramForgetPwdActivity) {
        this.activity = paramForgetPwdActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
