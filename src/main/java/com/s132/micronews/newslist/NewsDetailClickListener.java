/*
 * Opens the detail screen for one news item when its title or body is tapped. The News object
 * travels in the intent under "NewsDetailActivity_News". The context is cast to Activity to apply
 * the slide-in transition, so a non-Activity context throws ClassCastException.
 */
package com.s132.micronews.newslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.s132.micronews.R;
import com.s132.micronews.activities.NewsDetailActivity;
import com.s132.micronews.response.News;

class NewsDetailClickListener implements View.OnClickListener {
    private News news;
    private Context context;

    final NewsAdapter adapter;

    public NewsDetailClickListener(NewsAdapter adapter, Context context, News news) {
        this.adapter = adapter;
        this.news = news;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.context, NewsDetailActivity.class);
        intent.putExtra("NewsDetailActivity_News", news);
        this.context.startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.slide_top_in, R.anim.slide_top_out);
    }
}
