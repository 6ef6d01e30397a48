package com.s132.micronews.activities;

import android.view.View;

class BackStackClickListener implements View.OnClickListener {

    final FontSettingFragment fragment;

    BackStackClickListener(FontSettingFragment paramFontSettingFragment) {
        this.fragment = paramFontSettingFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
