/*
 * Handles a click by finishing the activity that the font settings fragment stored, which closes
 * the whole screen rather than just the fragment.
 */
package com.s132.micronews.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final FontSettingFragment fragment;

    FinishClickListener(FontSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.finish();
    }
}
