/*
 * Feeds the main screen's tab pager, with one fragment per category in the activity's tab list.
 * Each page is a new TabItemFragment that carries its category id as an argument and gets an
 * image-click handler that points back to this adapter. The adapter also remembers which fragment
 * is currently shown, so that other code can reach it.
 */
package com.s132.micronews.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.s132.micronews.db.entity.CategoriesInfo;

import java.util.ArrayList;

class CategoryPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    /**
     * Holds the page the pager last made primary and stays null until the first page is shown;
     * FontChangeReceiver reads it to refresh the visible tab.
     */
    public Fragment currentFragment;

    public CategoryPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever creates TabItemFragment instances.
        currentFragment = (TabItemFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        //将Tab放入到Fragment中
        TabItemFragment fragment = new TabItemFragment();
        fragment.setImageClickListener(new CategoryImageBrowser(this));
        Bundle bundle = new Bundle();
        // The fragment gets only the category id under the key "categoryid", not the whole
        // category object.
        bundle.putInt("categoryid", activity.getTabs().get(position).getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ArrayList<CategoriesInfo> list = activity.getTabs();
        // The modulo wraps the position into the list range; for example, with 5 tabs position 7
        // reads the title of tab 2.
        return list.get(position % list.size()).getName();
    }

    @Override
    public int getCount() {
        return activity.getTabs().size();
    }
}
