/*
 * Toggles a news item's like state on tap and reports it to the news repository. The local state,
 * the icon and AttitudesCount change first, and the request is then sent with a null callback, so
 * no result is handled here.
 */
package com.s132.micronews.newslist;

import android.content.Context;
import android.view.View;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyButton;
import com.s132.micronews.request.NewsCategoryRequest;
import com.s132.micronews.response.News;

class LikeClickListener implements View.OnClickListener {
    private News news;

    private Context context;

    final NewsAdapter adapter;

    public LikeClickListener(NewsAdapter adapter, Context context, News news) {
        this.adapter = adapter;
        this.news = news;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        //赞
        MyButton likeButton = (MyButton) v;
        if (news.isSupport) {
            news.isSupport = false;
            likeButton.setLeftImage(context.getResources().getDrawable(R.drawable.timeline_icon_unlike));
            news.AttitudesCount -= 1;
        } else {
            news.isSupport = true;
            likeButton.setLeftImage(context.getResources().getDrawable(R.drawable.timeline_icon_like));
            news.AttitudesCount += 1;
        }
        // Zero or fewer likes clear the title, whereas bindItem shows the label "赞" in that case;
        // e.g. unliking the only like gives a count of 0 and an empty title until the row is bound
        // again.
        if (news.AttitudesCount > 0) {
            likeButton.setTitle("" + news.AttitudesCount);
        } else {
            likeButton.setTitle("");
        }
        NewsCategoryRequest request = new NewsCategoryRequest();
        request.category = news.Category;
        request.newsId = news.Id;

        adapter.service.getNewsRepository().likeNews(request, null);
    }

}
