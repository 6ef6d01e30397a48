/*
 * Handles submission of the emailed verification code. After dismissing the progress dialog,
 * success moves registration to step three and stores the address, the server's Msg and the
 * submitted code on the activity. A refusal stays on step two and shows the server's Msg, or a
 * generic failure if Msg is empty. A network failure shows a try-again toast.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

class VerifyCodeSubmitCallback extends HttpCallback<BaseResponse>{

    final ProgressDialog progress;
    final RegisterActivity activity;
    final String email;
    final String verifyCode;
    VerifyCodeSubmitCallback(RegisterActivity theActivity, ProgressDialog progressDialog, String theEmail, String code){
        activity = theActivity;
        progress = progressDialog;
        email = theEmail;
        verifyCode = code;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        progress.dismiss();
        if(response.getIsSuccess()){
            activity.registerPart1Layout.setVisibility(View.GONE);
            activity.registerPart2Layout.setVisibility(View.GONE);
            activity.registerPart3Layout.setVisibility(View.VISIBLE);
            // These are set only when verification succeeds. The address goes into email, and the
            // server's Msg is kept as the salt.
            activity.email = email;
            activity.salt = response.Msg;
            activity.vcode = verifyCode;
        }else{
            // TextUtils.isEmpty treats null and empty alike, so either one falls back to the fixed
            // failure toast.
            if(TextUtils.isEmpty(response.Msg)){
                CommonUtils.showToast(activity, "验证码提交失败!");
            }else{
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
