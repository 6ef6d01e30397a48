/*
 * Network callback for sending the email code: the dialog is always dismissed first, then success
 * moves the activity on to its reset step and any failure shows a toast.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class ForgetPwdSendCodeCallback extends HttpCallback<BaseResponse> {

    final ForgetPwdActivity activity;
    final ProgressDialog dialog;

    ForgetPwdSendCodeCallback(ForgetPwdActivity activity,
                      ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        this.dialog.dismiss();
        if (response.getIsSuccess()) {
            this.activity.showResetStep();
        } else if (TextUtils.isEmpty(response.Msg)) {
            // With no server message a fixed fallback text is shown; a non-empty Msg is shown
            // exactly as sent.
            CommonUtils.showToast(this.activity, "邮箱验证码发送失败!");
        } else {
            CommonUtils.showToast(this.activity, response.Msg);
        }
    }

    @Override
    public void onFailure(Exception e) {
        this.dialog.dismiss();
        // A request that never got a response always shows the fallback text, since there is no
        // server message.
        CommonUtils.showToast(this.activity, "邮箱验证码发送失败!");
    }
}
