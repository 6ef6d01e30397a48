/*
 * Finishes a logout request. On success and on network failure alike, it closes the progress
 * dialog, replaces the session user with an empty UserInfo, shows a toast and pops the settings
 * screen off the back stack. The user is therefore signed out locally even when the server cannot
 * be reached, and the response body is never read.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;

import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.db.entity.UserInfo;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;
import com.s132.micronews.util.UserSession;

class LogoutCallback extends HttpCallback<BaseResponse> {
    final ProgressDialog dialog;
    final SettingsFragment fragment;
    LogoutCallback(SettingsFragment theFragment, ProgressDialog theDialog) {
        fragment = theFragment;
        dialog = theDialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        dialog.dismiss();
        try {
            UserSession.setUser(new UserInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtils.showToast(fragment.getActivity(), "已经成功退出!");
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onFailure(Exception error) {
        dialog.dismiss();
        try {
            UserSession.setUser(new UserInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtils.showToast(fragment.getActivity(), "网络连接异常");
        fragment.getFragmentManager().popBackStack();
    }
}
