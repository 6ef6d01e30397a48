/*
 * Maps each account action onto a named server method and posts it through one ApiClient, so every
 * call returns at once and reports only through its HttpCallback on the main thread. Calls with no
 * request body, such as the session check, send an empty JSON object. Device registration is the
 * one call that builds its own request. It fills that request with an id read from the system
 * settings or, failing that, from a value kept in private preferences.
 */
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
import com.s132.micronews.request.ResetPasswordRequest;
import com.s132.micronews.request.RegisterRequest;
import com.s132.micronews.request.VerifyRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.FavoriteListResponse;
import com.s132.micronews.response.LoginResponse;
import com.s132.micronews.util.HttpCallback;

import java.util.UUID;

/**
 * Account, session and favourite calls of AccountRepository.
 */
public class AccountApi {
    /**
     * Needed after construction only to look up the device id; ApiClient keeps its own reference
     * for the server address.
     */
    private final Context context;
    private final ApiClient client;

    public AccountApi(Context context) {
        this.context = context;
        // Each Api class builds its own ApiClient, but all of them read the same server_url
        // resource and share one static Gson.
        client = new ApiClient(context);
    }

    /**
     * The request is null, which ApiClient sends as "{}", so the only data that varies is the
     * Token header added when UserSession reports a login.
     */
    public void checkSession(HttpCallback<BaseResponse> callback) {
        client.post("checkSession", null, BaseResponse.class, callback);
    }

    public void fetchFavorites(IdRangeRequest request, HttpCallback<FavoriteListResponse> callback) {
        client.post("fetchFavorites", request, FavoriteListResponse.class, callback);
    }

    public void addFavorite(NewsActionRequest request, HttpCallback<BaseResponse> callback) {
        client.post("addFavorite", request, BaseResponse.class, callback);
    }

    public void logout(IdRequest request, HttpCallback<BaseResponse> callback) {
        client.post("logout", request, BaseResponse.class, callback);
    }

    public void resetPassword(ResetPasswordRequest request, HttpCallback<BaseResponse> callback) {
        client.post("resetPassword", request, BaseResponse.class, callback);
    }

    public void sendResetCode(EmailRequest request, HttpCallback<BaseResponse> callback) {
        client.post("sendResetCode", request, BaseResponse.class, callback);
    }

    public void register(RegisterRequest request, HttpCallback<BaseResponse> callback) {
        client.post("register", request, BaseResponse.class, callback);
    }

    public void verifyCode(VerifyRequest request, HttpCallback<BaseResponse> callback) {
        client.post("verifyCode", request, BaseResponse.class, callback);
    }

    /**
     * Parsed as LoginResponse rather than BaseResponse, the same reply type as registerDevice.
     */
    public void login(LoginRequest request, HttpCallback<LoginResponse> callback) {
        client.post("login", request, LoginResponse.class, callback);
    }

    public void sendRegisterCode(EmailRequest request, HttpCallback<BaseResponse> callback) {
        client.post("sendRegisterCode", request, BaseResponse.class, callback);
    }

    /**
     * One-tap login with this device's id.
     */
    public void registerDevice(HttpCallback<LoginResponse> callback) {
        DeviceUserRequest request = new DeviceUserRequest();
        // The id is resolved on the calling thread before the post, so any preferences write for a
        // new id happens here, not on the network thread.
        request.hid = getDeviceId();
        client.post("registerDevice", request, LoginResponse.class, callback);
    }

    /**
     * ANDROID_ID, or an id generated once and kept in the preferences when there is none.
     */
    private String getDeviceId() {
        // ANDROID_ID may be null, and then the fallback below is used; a non-null value is
        // returned as it is and never stored.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            // First call without ANDROID_ID: a random UUID is made and kept, so every later call
            // returns that same id.
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the value, so a second call right after still finds it.
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }
}
