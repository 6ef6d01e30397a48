/*
 * Opens the detail screen for the news item behind a tapped row of the user's comments, passing
 * the News object as an extra and sliding the new screen in from the top.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.s132.micronews.R;
import com.s132.micronews.response.News;

class MyCommentsItemClickListener implements AdapterView.OnItemClickListener {
	final MyCommentsActivity activity;
	MyCommentsItemClickListener(MyCommentsActivity activity)
	{
		this.activity  = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the comment index; the result is clamped to
		// 0..count-1, so positions 0 and 1 both map to comment 0 and a position past the end maps
		// to the last comment.
		int pos = position - 1;
		if (pos < 0)
			pos = 0;
		int count = activity.getComments().size();
		if (pos >= count)
			pos = count - 1;
		
		News news = activity.getComments().get(pos).News;
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("NewsDetailActivity_News", news);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_top_out);
	}
}
