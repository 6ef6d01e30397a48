/*
 * Title-bar back button of the settings screen; it pops the top back-stack entry, returning to the
 * previous fragment.
 */
package com.s132.micronews.activities;

import android.view.View;

class SettingsBackListener implements  View.OnClickListener {
    final SettingsFragment fragment;

    SettingsBackListener(SettingsFragment theFragment){
        fragment  = theFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
