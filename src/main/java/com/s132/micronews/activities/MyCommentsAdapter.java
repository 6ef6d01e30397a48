/*
 * Binds the signed-in user's own comments to a list, one row per comment. It reads the activity's
 * list on every call rather than keeping a copy, so a list swapped in through setComments is
 * picked up after notifyDataSetChanged. Each row shows a title taken from the commented news item,
 * the comment time and the comment text.
 */
package com.s132.micronews.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.response.NewsComment;

class MyCommentsAdapter extends BaseAdapter {

	 final MyCommentsActivity owner;
	 private LayoutInflater inflater;
	
	 public MyCommentsAdapter(MyCommentsActivity activity,Context context) {
		 this.owner = activity;
         inflater = LayoutInflater.from(context);
     }

	@Override
	public int getCount() {
		// Read through getComments each time, so a replaced list is what gets counted.
		return  owner.getComments().size();
	}

	@Override
	public Object getItem(int position) {
		return owner.getComments().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyCommentsViewHolder holder = null;
        // New rows are inflated once and their views kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.listview_mycomments_item, null);
            holder = new MyCommentsViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.titleTextView);
            holder.timeView  = (TextView)convertView.findViewById(R.id.timeTextView);
            holder.contentView = (TextView)convertView.findViewById(R.id.contentTextView);
            convertView.setTag(holder);
        } else {
        	holder = (MyCommentsViewHolder)convertView.getTag();
        }
        
        NewsComment comment = owner.getComments().get(position);
        String title = "";
        // A news item with an empty title falls back to its body text.
        if (TextUtils.isEmpty(comment.News.Title))
        	title = comment.News.Body;
        else 
        	title = comment.News.Title;
        // Titles are cut to 20 characters; a 35-character body shows only its first 20.
        if (title != null && title.length() > 20)
        	title = title.substring(0, 20);
        
        // A null or empty result, such as a news item with neither title nor body, gets a fixed
        // placeholder text instead.
        if (title == null || title.length() < 1)
        	title = "图片";
        holder.titleView.setText(title);
        holder.timeView.setText(comment.AddTime);
        holder.contentView.setText(comment.Comment);
		return convertView;
	}
	
	
	
}
