package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class ForgetPwdSendCodeCallback extends HttpCallback<BaseResponse> {

    final ForgetPwdActivity activity;
    final ProgressDialog dialog;

    ForgetPwdSendCodeCallback(ForgetPwdActivity paramForgetPwdActivity,
                      ProgressDialog paramProgressDialog) {
        this.activity = paramForgetPwdActivity;
        this.dialog = paramProgressDialog;
    }

    @Override
    public void onSuccess(BaseResponse paramBaseResponse) {
        this.dialog.dismiss();
        if (paramBaseResponse.getIsSuccess()) {
            this.activity.showResetStep();
        } else if (TextUtils.isEmpty(paramBaseResponse.Msg)) {
            CommonUtils.showToast(this.activity, "邮箱验证码发送失败!");
        } else {
            CommonUtils.showToast(this.activity, paramBaseResponse.Msg);
        }
    }

    @Override
    public void onFailure(Exception paramException) {
        this.dialog.dismiss();
        CommonUtils.showToast(this.activity, "邮箱验证码发送失败!");
    }
}
