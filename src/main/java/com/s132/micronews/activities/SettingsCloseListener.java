/*
 * Title-bar close button of the settings screen; it finishes the whole host activity rather than
 * popping one fragment.
 */
package com.s132.micronews.activities;

import android.view.View;

class SettingsCloseListener implements  View.OnClickListener{

    final SettingsFragment fragment;

    SettingsCloseListener(SettingsFragment theFragment){
        fragment  = theFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
