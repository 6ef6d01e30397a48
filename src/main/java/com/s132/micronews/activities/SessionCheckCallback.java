/*
 * Network callback of a session check for one user id: a response that reports no success removes
 * that local user, and a failed request changes nothing.
 */
package com.s132.micronews.activities;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.HttpCallback;

class SessionCheckCallback extends HttpCallback<BaseResponse> {
    final MainActivity activity;
    /**
     * Captured when the check is sent; the removal uses this id, not whoever is current when the
     * response arrives.
     */
    final int userId;

    SessionCheckCallback(MainActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (!result.getIsSuccess()) {
            //请求未成功，撤销之前的操作
            activity.serviceProvider.getAccountRepository().removeLocalUser(userId);
        }
    }

    @Override
    public void onFailure(Exception ex) {

    }
}
