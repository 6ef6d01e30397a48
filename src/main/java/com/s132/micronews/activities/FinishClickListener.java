package com.s132.micronews.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final FontSettingFragment fragment;

    FinishClickListener(FontSettingFragment paramFontSettingFragment) {
        this.fragment = paramFontSettingFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.finish();
    }
}
