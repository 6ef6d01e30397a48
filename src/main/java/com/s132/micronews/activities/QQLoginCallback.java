/*
 * Network callback for a QQ login request, handled like a password login: dismiss the dialog, then
 * let handleLoginResponse judge the result, or toast a network error on failure.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;

import com.s132.micronews.response.LoginResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class QQLoginCallback extends HttpCallback<LoginResponse> {
    final LoginActivity activity;
    final ProgressDialog dialog;

    QQLoginCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(LoginResponse result) {
        dialog.dismiss();
        activity.handleLoginResponse(result);
    }

    @Override
    public void onFailure(Exception ex) {
        dialog.dismiss();
        CommonUtils.showToast(activity, "网络异常，请稍后再试!");
    }
}
