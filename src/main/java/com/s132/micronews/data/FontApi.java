/*
 * Thin wrapper that posts the body-less fetchFonts method through its own ApiClient and hands a
 * FontListResponse to the callback.
 */
package com.s132.micronews.data;

import android.content.Context;

import com.s132.micronews.response.FontListResponse;
import com.s132.micronews.util.HttpCallback;

/**
 * The font list call of ConfigRepository.
 */
public class FontApi {
    private final ApiClient client;

    public FontApi(Context context) {
        client = new ApiClient(context);
    }

    public void fetchFonts(HttpCallback<FontListResponse> callback) {
        client.post("fetchFonts", null, FontListResponse.class, callback);
    }
}
