package com.s132.micronews.data;

import android.content.Context;

import com.s132.micronews.response.FontListResponse;
import com.s132.micronews.util.HttpCallback;

/**
 * The font list call of ConfigRepository.
 */
public class CategoryApi {
    private final ApiClient client;

    public CategoryApi(Context context) {
        client = new ApiClient(context);
    }

    public void fetchCategories(HttpCallback<FontListResponse> callback) {
        client.post("fetchCategories", null, FontListResponse.class, callback);
    }
}
