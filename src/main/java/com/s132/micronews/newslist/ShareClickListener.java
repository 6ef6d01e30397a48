/*
 * Builds a share link for a news item and passes it, together with the title, body and first
 * thumbnail, to ShareHelper. The link is a base URL from a string resource followed by an encoded
 * form of the item id. An item without images shares an empty thumbnail URL.
 */
package com.s132.micronews.newslist;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.s132.micronews.R;
import com.s132.micronews.response.News;
import com.s132.micronews.util.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShareClickListener implements View.OnClickListener {
    private News news;

    private Context context;

    final NewsAdapter adapter;

    public ShareClickListener(NewsAdapter adapter, Context context, News news) {
        this.adapter = adapter;
        this.news = news;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        //分享
        String smallImageUrl = "";
        if (news.Images != null && news.Images.size() > 0) {
            smallImageUrl = news.Images.get(0).thumbnail;
        }

        int newsId = news.Id;
        // For example, id 1 gives 1*11+789 = 800, and the bytes of "800" Base64-encode to "ODAw".
        // Ids above 195,225,714 overflow int and produce a negative number.
        String cipheredNewsId = "" + (newsId * 11 + 789);
        byte[] byteNewsId = cipheredNewsId.getBytes();
        String b64NewsId = Base64.encodeToString(byteNewsId, Base64.NO_WRAP);
        String newsUrl = null;
        try {
            newsUrl = this.context.getString(R.string.wwjxwebsiteshared) + URLEncoder.encode(b64NewsId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ShareHelper.share(this.context, news.Title, news.Body, newsUrl, smallImageUrl, "");
    }
}
