/*
 * Binds each font in the fragment's shared list to a row with a title and one action button. Rows
 * are recycled through a view holder kept in the view's tag. The button's label and enabled state
 * come from the font's state. Each button gets a listener bound to that row's font, and that
 * listener decides whether to download or switch fonts.
 */
package com.s132.micronews.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.response.FontInfo;

class FontAdapter extends BaseAdapter {

    final FontSettingFragment fragment;
    private LayoutInflater inflater;

    public FontAdapter(FontSettingFragment fragment, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Reads through getFonts, which creates an empty list when none is loaded yet, so the
        // count is zero rather than a null dereference.
        return fragment.getFonts().size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.getFonts().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder holder = null;
        // A fresh row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag gives direct access to the title and button without further lookups.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.listview_fonts_item, null);
            holder = new FontViewHolder();
            holder.titleView = ((TextView) convertView
                    .findViewById(R.id.titleTextView));
            holder.loadButton = ((Button) convertView
                    .findViewById(R.id.loadButton));
            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }

        FontInfo font = this.fragment.getFonts().get(position);
        holder.titleView.setText(font.getDesc());

        int state = font.getState();

        // The colour and enabled flag are reset on every bind because a recycled row may still
        // carry the grey, disabled look left by an in-use font.
        holder.loadButton.setTextColor(Color.BLUE);
        holder.loadButton.setEnabled(true);

        // State 0 means not downloaded, so the button offers a download. State 1 means available,
        // so it offers to use the font. Any other value means in use, and the button is greyed out
        // and disabled.
        if (state == 0) {
            holder.loadButton.setText("下载");
        } else if (state == 1) {
            holder.loadButton.setText("使用");
        } else {
            holder.loadButton.setText("使用中");
            holder.loadButton.setTextColor(Color.GRAY);
            holder.loadButton.setEnabled(false);
        }

        // A new listener is attached on every bind so a recycled button always acts on the font
        // now shown in its row, not the one it showed before.
        holder.loadButton
                .setOnClickListener(new FontItemClickListener(
                        this, font));

        return convertView;
    }
}
