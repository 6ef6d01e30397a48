/*
 * Handles the final registration request, dismissing the progress dialog first in every case. A
 * successful response shows a success toast and finishes the activity. A refusal shows the
 * server's Msg, or a generic error if Msg is empty. A network failure leaves the activity open
 * with a try-again hint.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class RegisterResultCallback extends HttpCallback<BaseResponse> {
    final ProgressDialog progress;
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity theActivity, ProgressDialog progressDialog) {
        activity = theActivity;
        progress = progressDialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        progress.dismiss();
        if (response.getIsSuccess()) {
            CommonUtils.showToast(activity, "恭喜，注册成功，您可以登录了！");
            activity.finish();
        } else {
            if (TextUtils.isEmpty(response.Msg)) {
                CommonUtils.showToast(activity, "注册出错，请稍后再试!");
            } else {
                CommonUtils.showToast(activity, response.Msg);
            }
        }
    }

    @Override
    public void onFailure(Exception error) {
        progress.dismiss();
        CommonUtils.showToast(activity, "网络异常，请稍后再试!");
    }
}
