/*
 * Fills the favorites list from the activity's list, which every method reads again on each call
 * rather than copying. Each row shows a title, a time, an optional image grid and a body. Every
 * URL matched in the body is cut out, and the first one becomes a tappable link at the end. Row
 * views are reused through a holder kept as the view's tag. The delete button opens a confirm
 * dialog that ends in deleteFavorite, whose callback removes the item from that same list and
 * refreshes the activity's adapter.
 */
package com.s132.micronews.activities;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.controls.GridImageClickListener;
import com.s132.micronews.controls.MyGridView;
import com.s132.micronews.request.NewsIdOnlyRequest;
import com.s132.micronews.response.FavoriteItem;
import com.s132.micronews.response.NewsImage;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.CommonUtils;
import com.s132.webimage.ImageGridAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;

class FavoriteAdapter extends BaseAdapter {
    final FavoriteActivity activity;
    private LayoutInflater inflater;

    public FavoriteAdapter(FavoriteActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The count comes straight from the activity's list, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public int getCount() {
        return activity.getFavorites().size();
    }

    public Object getItem(int position) {
        return activity.getFavorites().get(position);
    }

    /**
     * Ids are just positions, so they shift when an earlier item is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder;
        // A new row is inflated and its views are looked up once; reused rows get them back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_favorite_news_item, null);
            holder = new FavoriteViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.favoriteButton = (ImageButton) convertView.findViewById(R.id.favoriteButton);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentTextView);
            holder.imageGridView = (MyGridView) convertView.findViewById(R.id.imgGridView);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }
        FavoriteItem favorite = activity.getFavorites().get(position);
        // The grid is shown only when the item says it has images and its list is non-null and
        // non-empty. Otherwise the adapter is cleared so a reused row shows no old images.
        if (favorite.IncludeImage && favorite.Images != null && favorite.Images.size() > 0) {
            holder.imageGridView.setVisibility(View.VISIBLE);
            ArrayList<String> newsImages = new ArrayList<String>();
            // The grid adapter gets only thumbnail URLs, while the click listener gets the full
            // image objects.
            for (NewsImage item : favorite.Images)
                newsImages.add(item.thumbnail);
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(activity, R.id.imgGridView, newsImages);
            holder.imageGridView.setAdapter(imageGridAdapter);
            holder.imageGridView.setOnItemClickListener(new GridImageClickListener(activity, favorite.Images, new ImagePreviewListener(this)));
        } else {
            holder.imageGridView.setAdapter(null);
            holder.imageGridView.setVisibility(View.GONE);
        }
        // Text is set in both branches so a reused row never keeps the previous title, even when
        // that title is hidden.
        if (!TextUtils.isEmpty(favorite.Title)) {
            holder.titleView.setText(favorite.Title);
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText(favorite.Title);
            holder.titleView.setVisibility(View.GONE);
        }
        holder.timeView.setText(favorite.AddTime);
        // A new listener on each bind ties the button to this row's favorite, replacing the one
        // left from the row's earlier use.
        holder.favoriteButton.setOnClickListener(new DeleteClickListener(this, favorite));
        // 绑定新闻内容部分
        bindBody(favorite, holder.contentView);
        // This lets the link span in the body receive taps.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }


    /**
     * Sends a remove request keyed on the favorite's news id. The list itself changes only when
     * DeleteCallback reports success.
     */
    final void deleteFavorite(FavoriteItem favoriteItem) {
        NewsIdOnlyRequest request = new NewsIdOnlyRequest();
        request.newsid = favoriteItem.NewsId;
        activity.getNewsRepository().removeFavorite(request, new DeleteCallback(this, favoriteItem));
    }

    public void bindBody(FavoriteItem item, TextView view) {
        if (!TextUtils.isEmpty(item.Body)) {
            // The first match of the URL pattern becomes the link, if any match exists.
            Matcher m = CommonUtils.urlPattern.matcher(item.Body);
            String bodyText = item.Body;
            String link = "";
            if (m.find()) {
                link = m.group();
                AppLogger.logError(link);
                // replaceAll removes every match from the text, though only the first match is
                // kept as the link.
                bodyText = m.replaceAll("");
                // 删除最后一个出现的空行
                int i = bodyText.length() - 1;
                // Drops one trailing newline left where a URL was cut. For example, "News\n" has i
                // = 4 and becomes "News". i > 0 leaves text of one character alone.
                if (i > 0 && bodyText.charAt(i) == '\n')
                    bodyText = bodyText.substring(0, i);
            }
            // The link is added only when the match starts with "http"; otherwise the cut body is
            // shown as plain text.
            if (!TextUtils.isEmpty(link) && link.startsWith("http")) {
                String detailText = bodyText + "详情链接";
                int textLength = detailText.length();
                SpannableString spannableString = new SpannableString(detailText);
                // The span covers the last four characters, which are exactly the four-character
                // label just appended. For example, a 10-character body gives a 14-character
                // string spanned from 10 to 14.
                spannableString.setSpan(new DetailLinkSpan(this, link), textLength - 4, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannableString);
            } else
                view.setText(bodyText);
            view.setVisibility(View.VISIBLE);
        } else {
            // An empty body still sets the text so a reused row keeps nothing from before.
            view.setText(item.Body);
            view.setVisibility(View.GONE);
        }
    }
}
