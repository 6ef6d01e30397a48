/*
 * Handles the password-recovery request's result. The progress dialog is always dismissed first.
 * Then either the activity closes after a success toast, or a failure toast is shown while the
 * user stays on the screen.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class ForgetPwdResultCallback extends HttpCallback<BaseResponse> {

    final ForgetPwdActivity activity;
    final ProgressDialog dialog;

    ForgetPwdResultCallback(ForgetPwdActivity activity,
                            ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        this.dialog.dismiss();
        // On failure, the server's message is preferred, and a generic text is used only when that
        // message is empty.
        if (response.getIsSuccess()) {
            CommonUtils.showToast(this.activity, "密码找回成功,您可以用新密码登录了!");
            this.activity.finish();
        } else if (TextUtils.isEmpty(response.Msg)) {
            CommonUtils.showToast(this.activity, "密码找回失败!");
        } else {
            CommonUtils.showToast(this.activity, response.Msg);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // A transport failure shows a network error toast and keeps the screen open for a retry.
        this.dialog.dismiss();
        CommonUtils.showToast(this.activity, "网络异常，请稍后再试!");
    }
}
