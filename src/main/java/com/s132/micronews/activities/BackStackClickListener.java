/*
 * Handles a click by popping the back stack of the fragment's own manager, which returns from the
 * font settings screen to the previous entry.
 */
package com.s132.micronews.activities;

import android.view.View;

class BackStackClickListener implements View.OnClickListener {

    final FontSettingFragment fragment;

    BackStackClickListener(FontSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
