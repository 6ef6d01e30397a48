/*
 * Opens the detail screen from a row's comment button, using the same intent extra key and slide
 * animations as the title and body taps. The context is cast to Activity for the transition, so it
 * must be an Activity.
 */
package com.s132.micronews.newslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.s132.micronews.R;
import com.s132.micronews.activities.NewsDetailActivity;
import com.s132.micronews.response.News;

class OpenDetailListener implements View.OnClickListener {
    private News news;

    private Context context;

    final NewsAdapter adapter;

    public OpenDetailListener(NewsAdapter adapter, Context context, News news) {
        this.adapter = adapter;
        this.news = news;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.context, NewsDetailActivity.class);
        intent.putExtra("NewsDetailActivity_News", news);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_top_in, R.anim.slide_top_out);

    }
}
