/*
 * Handles a tap on a font row's button according to the font's state. An undownloaded font is
 * passed to the fragment to download. An available font becomes the active one: it is applied
 * globally, every font's state is recomputed, the list is redrawn, and the choice is saved and
 * broadcast. Tapping the in-use font does nothing.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.response.FontInfo;
import com.s132.micronews.util.AppConfig;

class FontItemClickListener implements View.OnClickListener {
    private FontInfo font;

    final FontAdapter adapter;

    public FontItemClickListener(FontAdapter adapter, FontInfo font) {
        this.adapter = adapter;
        this.font = font;
    }

    @Override
    public void onClick(View view) {
        if (this.font.getState() == 0) {
            adapter.fragment.downloadFont(this.font);
        } else if (this.font.getState() == 1) {
            if (adapter.fragment.activity instanceof BaseActivity) {
                // The global font family is set before updateFontStates runs, because that method
                // compares each font against it. This way the previously active font drops back to
                // state 1 and this one becomes 2.
                AppConfig.setFontFamily(this.font.getName());
                this.font.setState(2);
                adapter.fragment.updateFontStates();
                adapter.fragment.adapter.notifyDataSetChanged();
                // Saving the preference, broadcasting and writing the list are wrapped together. A
                // failure is only logged, so the in-memory switch stands even if it was not
                // persisted.
                try {
                    BaseActivity baseActivity = (BaseActivity) adapter.fragment.activity;
                    baseActivity.saveString("FontStyleKey",
                            this.font.getName());
                    adapter.fragment.sendFontChangedBroadcast();
                    adapter.fragment.saveFonts(adapter.fragment.fonts);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
