/*
 * Handles a tap on a row's favourite button. When the user is logged in, a tap sends a favourite
 * request with the item's category and id through the adapter's service locator, and
 * FavoriteCallback later updates the button and the favourite count. Otherwise the login screen
 * opens and nothing is sent.
 */
package com.s132.micronews.newslist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.s132.micronews.activities.LoginActivity;
import com.s132.micronews.controls.MyButton;
import com.s132.micronews.request.NewsActionRequest;
import com.s132.micronews.response.News;
import com.s132.micronews.util.UserSession;

class FavoriteClickListener implements View.OnClickListener {
    News news;
    Context context;

    final NewsAdapter adapter;

    public FavoriteClickListener(NewsAdapter adapter, Context context, News news) {
        this.adapter = adapter;
        this.news = news;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MyButton favoriteButton = (MyButton) v;
        if (UserSession.isLoggedIn()) {
            // The button is disabled before the request is sent, so it cannot be tapped again
            // while the request is pending; only FavoriteCallback's failure paths enable it again.
            favoriteButton.setEnabled(false);
            NewsActionRequest request = new NewsActionRequest();
            request.category = news.Category;
            request.newsId = news.Id;
            adapter.service.getAccountRepository().favorite(request, new FavoriteCallback(this, favoriteButton));
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
