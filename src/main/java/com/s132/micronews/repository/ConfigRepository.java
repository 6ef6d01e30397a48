package com.s132.micronews.repository;

import android.content.Context;

import com.s132.micronews.data.FontApi;
import com.s132.micronews.response.FontListResponse;
import com.s132.micronews.util.HttpCallback;

public class ConfigRepository {
    private Context context;
    /**
     * Eagerly created singleton. init must be called with a non-null context before getFontList,
     * otherwise there is no store to delegate to.
     */
    private static final ConfigRepository instance = new ConfigRepository();

    private ConfigRepository() {}
    // Static getter
    public static ConfigRepository getInstance() {
        return instance;
    }

    private FontApi store;

    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.context = context;
        store = new FontApi(context);
    }

    public void getFontList(HttpCallback<FontListResponse> callback) {
        store.fetchFonts(callback);
    }
}
