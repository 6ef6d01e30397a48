/*
 * Fragment that shows a navigation header and lets its host set the title and the handlers of the
 * left and right buttons. The header is looked up in onCreateView, so the setters can be called
 * only after the view has been created; before that navHeadView is still null.
 */
package com.s132.micronews.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;

public class TitleFragment extends Fragment {

    private MyNavHeadView navHeadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_title, container, false);
        navHeadView = (MyNavHeadView) rootView.findViewById(R.id.navHeadView);

        return rootView;
    }

    public void setLeftButtonListener(View.OnClickListener onClickListener) {
        navHeadView.setLeftButtonClick(onClickListener);
    }

    public void setRightButtonListener(View.OnClickListener onClickListener) {
        navHeadView.setRightButtonClick(onClickListener);
    }

    public void setTitle(String text) {
        navHeadView.setTitle(text);
    }
}
