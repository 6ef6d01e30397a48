/*
 * Handles a request to resend the verification code. After dismissing the progress dialog, it
 * toasts the outcome, using the server's Msg when a refusal carries one. It then restarts the
 * countdown. The countdown restarts on success, refusal and network failure alike, so the resend
 * link is locked again whatever happened.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class ResendCodeCallback extends HttpCallback<BaseResponse> {
    final RegisterActivity activity;
    final ProgressDialog progress;
    ResendCodeCallback(RegisterActivity theActivity, ProgressDialog progressDialog){
        activity = theActivity;
        progress = progressDialog;
    }
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        progress.dismiss();
        if(baseResponse.getIsSuccess()){
            CommonUtils.showToast(activity, "验证码发送成功!");
        }else{
            if(TextUtils.isEmpty(baseResponse.Msg)){
                CommonUtils.showToast(activity, "验证码发送失败!");
            }else{
                CommonUtils.showToast(activity, baseResponse.Msg);
            }
        }
        activity.startCountdown();
    }

    @Override
    public void onFailure(Exception error) {
        progress.dismiss();
        CommonUtils.showToast(activity, "网络异常，请稍后再试!");
        activity.startCountdown();
    }
}
