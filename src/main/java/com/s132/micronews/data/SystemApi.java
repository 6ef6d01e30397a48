package com.s132.micronews.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.s132.micronews.request.DeviceUserRequest;
import com.s132.micronews.request.EmailRequest;
import com.s132.micronews.request.IdRangeRequest;
import com.s132.micronews.request.IdRequest;
import com.s132.micronews.request.LoginRequest;
import com.s132.micronews.request.NewsActionRequest;
import com.s132.micronews.request.RegisterRequest;
import com.s132.micronews.request.UserRequest;
import com.s132.micronews.request.VerifyRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.FavoriteListResponse;
import com.s132.micronews.response.LoginResponse;
import com.s132.micronews.util.HttpCallback;

import java.util.UUID;

/**
 * Account, session and favourite calls of AccountRepository.
 */
public class SystemApi {
    private final Context context;
    private final ApiClient client;

    public SystemApi(Context context) {
        this.context = context;
        client = new ApiClient(context);
    }

    public void fetchAppConfig(HttpCallback<BaseResponse> callback) {
        client.post("fetchAppConfig", null, BaseResponse.class, callback);
    }

    public void postComment(IdRangeRequest request, HttpCallback<FavoriteListResponse> callback) {
        client.post("postComment", request, FavoriteListResponse.class, callback);
    }

    public void postReadRecord(NewsActionRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postReadRecord", request, BaseResponse.class, callback);
    }

    public void fetchInitData(IdRequest request, HttpCallback<BaseResponse> callback) {
        client.post("fetchInitData", request, BaseResponse.class, callback);
    }

    public void postFavorite(RegisterRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postFavorite", request, BaseResponse.class, callback);
    }

    public void postShare(EmailRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postShare", request, BaseResponse.class, callback);
    }

    public void postReportComment(UserRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postReportComment", request, BaseResponse.class, callback);
    }

    public void postFeedback(VerifyRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postFeedback", request, BaseResponse.class, callback);
    }

    public void fetchUserInfo(LoginRequest request, HttpCallback<LoginResponse> callback) {
        client.post("fetchUserInfo", request, LoginResponse.class, callback);
    }

    public void postShareNews(EmailRequest request, HttpCallback<BaseResponse> callback) {
        client.post("postShareNews", request, BaseResponse.class, callback);
    }

    /**
     * One-tap login with this device's id.
     */
    public void registerDevice(HttpCallback<LoginResponse> callback) {
        DeviceUserRequest request = new DeviceUserRequest();
        request.hid = getDeviceId();
        client.post("registerDevice", request, LoginResponse.class, callback);
    }

    /**
     * ANDROID_ID, or an id generated once and kept in the preferences when there is none.
     */
    private String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }
}
