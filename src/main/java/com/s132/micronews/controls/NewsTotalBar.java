/*
 * Shows the favorite, comment and like counts for a news item in three text views from an inflated
 * layout. Each setter stores its count and writes it, followed by a fixed label, into its view, so
 * a comment count of 12 shows as 12评论. The count fields start at zero, but the views keep the
 * layout's text until a setter runs.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s132.micronews.R;

public class NewsTotalBar extends RelativeLayout {
	private Context context;
	private TextView favoriteText;
	private TextView commentText;
	private TextView attitudeText;
	private int favoriteCount;
	private int commentCount;
	private int attitudeCount;

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
		this.favoriteText.setText(favoriteCount+"收藏");
		requestLayout();
		invalidate();
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
		this.commentText.setText(commentCount+"评论");
		requestLayout();
		invalidate();
	}

	public int getAttitudeCount() {
		return attitudeCount;
	}

	public void setAttitudeCount(int attitudeCount) {
		this.attitudeCount = attitudeCount;
		this.attitudeText.setText(attitudeCount+"赞");
		requestLayout();
		invalidate();
	}

	public NewsTotalBar(Context context) {
		super(context);
		this.context = context;

		
		initView();
	}

	public NewsTotalBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public NewsTotalBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Uses the context stored by the constructor, so each constructor sets that field before
	 * calling here.
	 */
	public void initView() {
		inflate(context, R.layout.news_total_bar, this);
		this.favoriteText = (TextView)findViewById(R.id.favoriteCountTextView);
		this.commentText = (TextView)findViewById(R.id.commentCountTextView);
		this.attitudeText = (TextView)findViewById(R.id.attitudeCountTextView);
	}
}
