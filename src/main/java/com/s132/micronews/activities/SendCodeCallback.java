/*
 * Handles the request that sends a verification code to the entered address. Success moves the
 * registration screen from step one to step two by hiding the first and third layouts and showing
 * the second. A refusal stays on step one and shows the server's Msg, or a generic failure if Msg
 * is empty. A network failure shows a try-again toast. Both callbacks dismiss the progress dialog
 * before anything else.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class SendCodeCallback extends HttpCallback<BaseResponse> {
    final ProgressDialog progress;
    final RegisterActivity activity;
    final String email;

    SendCodeCallback(RegisterActivity theActivity, ProgressDialog progressDialog, String theEmail) {
        activity = theActivity;
        progress = progressDialog;
        email = theEmail;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        progress.dismiss();
        if (response.getIsSuccess()) {
            // Fills in the address the code was sent to before step two becomes visible.
            activity.emailTextView.setText(email);
            activity.registerPart1Layout.setVisibility(View.GONE);
            activity.registerPart2Layout.setVisibility(View.VISIBLE);
            activity.registerPart3Layout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(response.Msg)) {
                CommonUtils.showToast(activity, "验证码发送失败!");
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
