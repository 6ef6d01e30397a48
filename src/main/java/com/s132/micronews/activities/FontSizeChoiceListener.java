package com.s132.micronews.activities;

import android.app.Activity;
import android.content.DialogInterface;

import com.s132.micronews.util.AppConfig;

class FontSizeChoiceListener implements DialogInterface.OnClickListener{
    final SettingsFragment fragment;
    final int[] fontSizeValues;
    FontSizeChoiceListener(SettingsFragment theFragment, final int[] fontSizes ){
        fragment = theFragment;
        fontSizeValues=fontSizes;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the chosen row and indexes the values array, so row 2 gives size 20. The size is
        // saved and broadcast, then the dialog closes.
        AppConfig.setFontSize(fontSizeValues[which]);
        Activity activity = fragment.getActivity();
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).saveInt("FontSizeKey", fontSizeValues[which]);
        }
        fragment.notifyFontChanged();
        dialogInterface.dismiss();
    }
}
