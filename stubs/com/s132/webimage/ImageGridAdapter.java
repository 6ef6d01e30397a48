// Stand-in for the maker's web image library: a list adapter whose items are Fresco image views
// showing each url; it binds into the view passed in when there is one.
package com.s132.webimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ImageGridAdapter extends ArrayAdapter<String> {
    private final Context context;

    public ImageGridAdapter(Context context, int resource, ArrayList<String> urls) {
        super(context, resource, urls);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView view = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView
                : new SimpleDraweeView(context, ImageDefaults.createHierarchy(context));
        view.setImageURI(getItem(position));
        return view;
    }
}
