package com.s132.micronews.activities;

import java.util.List;

import com.s132.micronews.response.FontInfo;

class FontListTypeToken extends com.a.a.c.a_2<List<FontInfo>> {

    final FontSettingFragment fragment;

    FontListTypeToken(FontSettingFragment paramFontSettingFragment) {
        this.fragment = paramFontSettingFragment;
    }
}
