/*
 * Subclassing TypeToken keeps the generic type List of FontInfo at runtime, so Gson can rebuild
 * the saved font list as FontInfo objects.
 */
package com.s132.micronews.activities;

import java.util.List;

import com.s132.micronews.response.FontInfo;

class FontListTypeToken extends com.google.gson.reflect.TypeToken<List<FontInfo>> {

    final FontSettingFragment fragment;

    FontListTypeToken(FontSettingFragment fragment) {
        this.fragment = fragment;
    }
}
