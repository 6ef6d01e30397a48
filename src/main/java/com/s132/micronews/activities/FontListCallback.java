/*
 * Receives the server's font list and merges it into the fragment's shared list. The merged list
 * is then saved, the adapter is refreshed, and the reload prompt is shown only when no fonts
 * remain. On success or failure the loading spinner is hidden first.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.response.FontInfo;
import com.s132.micronews.response.FontListResponse;
import com.s132.micronews.util.HttpCallback;

class FontListCallback extends HttpCallback<FontListResponse> {

    final FontSettingFragment fragment;

    FontListCallback(FontSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FontListResponse response) {
        this.fragment.loadingView.setVisibility(View.GONE);
        // An empty or missing response returns early, leaving the reload prompt and the cached
        // list untouched.
        if ((response.fonts == null)
                || (response.fonts.size() == 0)) {
            return;
        } else {
            // For each server font, the saved list is searched by name. A match only has its
            // description and URL refreshed, so its downloaded or in-use state is kept. A font
            // with no match is appended. For example, saved [default, A] merged with [A, B] gives
            // [default, A, B].
            if (this.fragment.fonts != null && this.fragment.fonts.size() > 0) {
                // The length is fixed before the loop, so fonts appended during the merge are not
                // searched. If the response holds two fonts with the same new name, both are
                // appended.
                int fontInfosLength = this.fragment.fonts.size();
                for (FontInfo font : response.fonts) {
                    int i = 0;
                    Boolean existFont = false;
                    while (i < fontInfosLength) {
                        FontInfo savedFont = this.fragment.fonts.get(i);
                        if (!savedFont.getName().equals(font.getName())) {
                            i++;
                            continue;
                        }
                        savedFont.setDesc(font.getDesc());
                        savedFont.setUrl(font.getUrl());
                        existFont = true;
                        break;
                    }
                    if (!existFont) {
                        this.fragment.fonts.add(font);
                    }
                }
            } else {
                // With no saved list, the response is taken as is. No default entry is inserted
                // and the states are not recomputed.
                this.fragment.fonts = response.fonts;
            }

            this.fragment.saveFonts(this.fragment.fonts);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.reloadTextView.setVisibility(
                    fragment.getFonts().size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure(Exception e) {
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.reloadTextView.setVisibility(
                fragment.getFonts().size() == 0 ? View.VISIBLE : View.GONE);
    }
}
