/*
 * Binds the comments of the news item shown by NewsDetailActivity to a list. It reads the
 * activity's comment list on each call, so appended comments appear after notifyDataSetChanged.
 * Each row shows avatar, nickname, time, text and like count, and gets a fresh
 * CommentLikeClickListener that ties its like button to that row's comment and count view.
 */
package com.s132.micronews.activities;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.response.CommentItem;

import github.ankushsachdeva.emojicon.EmojiconTextView;

class NewsDetailCommentsAdapter extends BaseAdapter {
	
	final NewsDetailActivity activity;
	private LayoutInflater inflater;
	
	public NewsDetailCommentsAdapter(NewsDetailActivity activity,Context context) {
		this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
	
	@Override
	public int getCount() {
		// Read through getComments each time, so appended or replaced lists are counted.
		return activity.getComments().size();
	}

	@Override
	public Object getItem(int position) {
		return 	activity.getComments().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentViewHolder holder = null;
        // New rows are inflated once and their views kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.listview_comments_item, null);
            holder = new CommentViewHolder();
            holder.contentView = (EmojiconTextView)convertView.findViewById(R.id.contentTextView);
            holder.likeButton  = (ImageButton)convertView.findViewById(R.id.dzImageButton);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.headImageView);
            holder.nickNameView  = (TextView)convertView.findViewById(R.id.nickNameTextView);
            holder.timeView      = (TextView)convertView.findViewById(R.id.timeTextView);
            holder.attitudeCountView = (TextView)convertView.findViewById(R.id.attitudeCountTextView);
            
            convertView.setTag(holder);
        } else {
        	holder = (CommentViewHolder)convertView.getTag();
        }

        // Final so the like listener created below can hold on to this exact comment.
        final CommentItem item = activity.getComments().get(position);
        holder.contentView.setText(item.Comment);
        holder.timeView.setText(item.AddTime);
        holder.nickNameView.setText(item.NickName);
        
	    // Only a non-empty value starting with "http" is loaded as an image URI; anything else,
	    // including null, shows the default head image.
	    if (!TextUtils.isEmpty(item.HeadImage) &&
	    		item.HeadImage.startsWith("http")) {
	    	holder.headImageView.setImageURI(Uri.parse(item.HeadImage));
	    } else {
	    	holder.headImageView.setImageResource(R.drawable.user_defaulthead);
	    }
        
        // A count of zero or less shows blank text instead of "0".
        if (item.AttitudesCount > 0)
        	holder.attitudeCountView.setText(""+ item.AttitudesCount);
        else
        	holder.attitudeCountView.setText("");
        
	    // Set on every bind, because a recycled row may still show the icon of the comment it held
	    // before.
	    holder.likeButton.setImageResource(item.isSupport ? R.drawable.timeline_icon_like : R.drawable.timeline_icon_unlike);
        // A new listener per bind, so a click updates this comment and this row's count view.
        holder.likeButton.setOnClickListener(new CommentLikeClickListener(this,item,holder.attitudeCountView));
        
		return convertView;
	}
	
	
	
}
