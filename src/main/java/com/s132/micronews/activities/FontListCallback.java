package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.response.FontInfo;
import com.s132.micronews.response.FontListResponse;
import com.s132.micronews.util.HttpCallback;

class FontListCallback extends HttpCallback<FontListResponse> {

    final FontSettingFragment fragment;

    FontListCallback(FontSettingFragment paramFontSettingFragment) {
        this.fragment = paramFontSettingFragment;
    }

    @Override
    public void onSuccess(FontListResponse paramFontListResponse) {
        this.fragment.loadingView.setVisibility(View.GONE);
        if ((paramFontListResponse.fonts == null)
                || (paramFontListResponse.fonts.size() == 0)) {
            return;
        } else {
            if (this.fragment.fonts != null && this.fragment.fonts.size() > 0) {
                int fontInfosLength = this.fragment.fonts.size();
                for (FontInfo font : paramFontListResponse.fonts) {
                    int i = 0;
                    Boolean existFont = false;
                    while (i < fontInfosLength) {
                        FontInfo localObject = this.fragment.fonts.get(i);
                        if (!localObject.getName().equals(font.getName())) {
                            i++;
                            continue;
                        }
                        localObject.setDesc(font.getDesc());
                        localObject.setUrl(font.getUrl());
                        existFont = true;
                        break;
                    }
                    if (!existFont) {
                        this.fragment.fonts.add(font);
                    }
                }
            } else {
                this.fragment.fonts = paramFontListResponse.fonts;
            }

            this.fragment.saveFonts(this.fragment.fonts);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.reloadTextView.setVisibility(
                    fragment.getFonts().size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure(Exception paramException) {
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.reloadTextView.setVisibility(
                fragment.getFonts().size() == 0 ? View.VISIBLE : View.GONE);
    }
}
