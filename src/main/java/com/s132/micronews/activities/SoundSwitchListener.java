/*
 * Applies a sound toggle at once through AppConfig. When the host activity is a BaseActivity, it
 * also saves the value under EnableSoundKey.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.widget.CompoundButton;

import com.s132.micronews.util.AppConfig;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment settingsFragment;
    SoundSwitchListener(SettingsFragment theFragment){
        settingsFragment = theFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.setSoundEnabled(isChecked);
        Activity activity = settingsFragment.getActivity();
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).saveBoolean("EnableSoundKey", isChecked);
        }
    }
}
