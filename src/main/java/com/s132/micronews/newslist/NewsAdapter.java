/*
 * Backs a list view of news items. getView inflates the row layout only for new rows, keeps their
 * views in a ViewHolder set as the row's tag, and calls bindItem for both new and recycled rows.
 * bindItem chooses either a grid of up to three thumbnails or one large image, fills the title,
 * time, source and body, and installs new listeners for share, comment, like, favourite and detail
 * taps. Those listeners hold this adapter and read its package-private context, listener and
 * service fields, so that state is shared across the package.
 */
package com.s132.micronews.newslist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.s132.micronews.R;
import com.s132.micronews.controls.GridImageClickListener;
import com.s132.micronews.controls.ImageBrowser;
import com.s132.micronews.controls.MyButton;
import com.s132.micronews.controls.MyGridView;
import com.s132.micronews.response.News;
import com.s132.micronews.response.NewsImage;
import com.s132.micronews.service.ServiceLocator;
import com.s132.micronews.util.AppConfig;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.FontUtils;
import com.s132.micronews.util.ScreenUtils;
import com.s132.webimage.ImageDefaults;
import com.s132.webimage.ImageGridAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;

public final class NewsAdapter extends BaseAdapter {

    /**
     * Never null after construction or setNewsList, so getCount, getItem and getView use it
     * without checks.
     */
    private ArrayList<News> newsList;

    private LayoutInflater inflater;

    /**
     * Used for inflation, resources, fonts and starting activities; bindItem casts it to Activity
     * for the grid click listener.
     */
    Context context;

    /**
     * ImageClickListener reads this at tap time, so setListener affects rows already bound, but
     * the grid listener receives the value when its row is bound.
     */
    ImageBrowser listener;

    ServiceLocator service;

    //region public methods

    public void setListener(ImageBrowser listener) {
        this.listener = listener;
    }

    public void setNewsList(ArrayList<News> list) {
        // The caller's list is kept by reference, not copied; a null list becomes an empty one, so
        // getCount returns 0.
        newsList = list;
        if (newsList == null) {
            newsList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public NewsAdapter(Context context, ImageBrowser listener, ServiceLocator service) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.service = service;
        this.newsList = new ArrayList<>();
    }

    //endregion


    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_news_item, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for new and recycled rows alike, so bindItem must set every view state in both
        // branches of each check.
        bindItem(holder, newsList.get(position));
        return convertView;
    }

    private void bindItem(ViewHolder holder, News news) {
        // Images stay hidden unless IncludeImage is true and the image list is non-empty; clearing
        // the grid adapter stops a recycled row from holding the previous item's thumbnails.
        if (!news.IncludeImage || news.Images == null || news.Images.size() <= 0) {
            holder.imageGrid.setAdapter(null);
            holder.imageContainer.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        } else {
            if (!news.getIsBigImage()) {
                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.imageContainer.setVisibility(View.GONE);
                ArrayList<String> thumbnails = new ArrayList<>();
                NewsImage image;
                for (int i = 0; i < news.Images.size(); i++) {
                    image = news.Images.get(i);
                    // The loop breaks once i reaches 3, so the grid gets at most three thumbnails;
                    // e.g. five images give thumbnails for indices 0, 1 and 2.
                    if (i > 2) {
                        break;
                    }
                    thumbnails.add(image.thumbnail);
                }
                ImageGridAdapter adapter = new ImageGridAdapter(context, R.id.imgGridView, thumbnails);
                holder.imageGrid.setAdapter(adapter);

                // The grid click listener receives every image, not only the three that are shown.
                holder.imageGrid.setOnItemClickListener(new GridImageClickListener((Activity) context, news.Images, this.listener));
            } else {
                holder.imageGrid.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.VISIBLE);
                SimpleDraweeView simpleDraweeView;
                // The large image view is created once per row and reused on later binds as the
                // container's first child.
                if (holder.imageContainer.getChildCount() > 0) {
                    simpleDraweeView = (SimpleDraweeView) holder.imageContainer.getChildAt(0);
                } else {
                    simpleDraweeView = createImageView();
                    holder.imageContainer.addView(simpleDraweeView);
                }
                loadImage(simpleDraweeView, news.Images.get(0).bmiddle);

                ArrayList<String> thumbnails = new ArrayList<>();
                ArrayList<String> originals = new ArrayList<>();
                // The browser lists hold every image, with bmiddle used as the original; e.g. four
                // images give two lists of four.
                for (NewsImage image : news.Images) {
                    thumbnails.add(image.thumbnail);
                    originals.add(image.bmiddle);
                }
                simpleDraweeView.setOnClickListener(new ImageClickListener(this, thumbnails, originals));
            }
        }

        if (!TextUtils.isEmpty(news.Title)) {
            holder.titleView.setText(news.Title);
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText(news.Title);
            holder.titleView.setVisibility(View.GONE);
        }
        if (news.getShowTime()) {
            holder.timeView.setText(news.CreateDate);
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        // The source is shown only when the item allows it and Src is not blank, prefixed with the
        // "来源 : " label.
        if (news.getShowSource() && !(CommonUtils.isBlank(news.Src))) {
            holder.sourceView.setText("来源 : " + news.Src);
            holder.sourceView.setVisibility(View.VISIBLE);
        } else {
            holder.sourceView.setVisibility(View.GONE);
        }

        setBody(news, holder.contentView);

        // Without LinkMovementMethod, the LinkSpan that setBody adds would not receive taps.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // New listeners are created on each bind, so a recycled row acts on its current item and
        // not on the one it showed before.
        holder.shareButton.setOnClickListener(new ShareClickListener(this, context, news));

        holder.commentButton.setOnClickListener(new OpenDetailListener(this, context, news));

        holder.likeButton.setOnClickListener(new LikeClickListener(this, context, news));

        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, context, news));
        // A recycled row must not keep the disabled, selected look of the item it favourited before.
        holder.favoriteButton.setEnabled(true);
        // The favourite button's icon view is hidden on every bind, whatever the item's favourite
        // state.
        holder.favoriteButton.findViewById(R.id.leftImageView).setVisibility(View.GONE);

        NewsDetailClickListener newsDetailClickListener = new NewsDetailClickListener(this, context, news);

        holder.titleView.setOnClickListener(newsDetailClickListener);
        holder.contentView.setOnClickListener(newsDetailClickListener);

        // A count of zero or less shows the "评论" label instead of a number.
        if (news.CommentsCount > 0) {
            holder.commentButton.setTitle("" + news.CommentsCount);
        } else {
            holder.commentButton.setTitle("评论");
        }
        if (news.AttitudesCount > 0) {
            holder.likeButton.setTitle("" + news.AttitudesCount);
        } else {
            holder.likeButton.setTitle("赞");
        }
        // The icon follows isSupport on every bind, so it reflects changes that LikeClickListener
        // made to the same News object.
        if (news.isSupport) {
            holder.likeButton.setLeftImage(context.getResources().getDrawable(R.drawable.timeline_icon_like));
        } else {
            holder.likeButton.setLeftImage(context.getResources().getDrawable(R.drawable.timeline_icon_unlike));
        }
    }

    /**
     * Runs once per inflated row, so font size and family are read only at that point; rows
     * already created keep their old font after the settings change.
     */
    private ViewHolder createHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.titleTextView);
        holder.timeView = (TextView) view.findViewById(R.id.timeTextView);
        holder.sourceView = (TextView) view.findViewById(R.id.srcTextView);
        holder.contentView = (TextView) view.findViewById(R.id.contentTextView);
        holder.imageGrid = (MyGridView) view.findViewById(R.id.imgGridView);

        holder.shareButton = (MyButton) view.findViewById(R.id.sharedButton);
        holder.commentButton = (MyButton) view.findViewById(R.id.commentButton);
        holder.likeButton = (MyButton) view.findViewById(R.id.dzButton);
        holder.favoriteButton = (MyButton) view.findViewById(R.id.favoriteButton);
        holder.imageContainer = (LinearLayout) view.findViewById(R.id.my_image_view);

        holder.contentView.setTextSize(AppConfig.getFontSize());
        holder.titleView.setTextSize(AppConfig.getFontSizeWithMargin());
        String fontFamily = AppConfig.getFontFamily();
        // A blank name or "default" uses the system typeface; otherwise the named file in the font
        // directory is applied only if it exists, and the default typeface is used if it does not.
        if (!CommonUtils.isBlank(fontFamily) && !fontFamily.equals("default")) {
            String fontPath = AppConfig.getFontDir(context) + fontFamily;
            if (CommonUtils.fileExists(fontPath)) {
                FontUtils.applyFont(holder.titleView, fontPath);
                FontUtils.applyFont(holder.contentView, fontPath);
            } else {
                holder.titleView.setTypeface(Typeface.DEFAULT);
                holder.contentView.setTypeface(Typeface.DEFAULT);
            }
        } else {
            holder.titleView.setTypeface(Typeface.DEFAULT);
            holder.contentView.setTypeface(Typeface.DEFAULT);
        }
        return holder;
    }

    private SimpleDraweeView createImageView() {
        GenericDraweeHierarchy hierarchy = ImageDefaults.createHierarchy(context);
        return new SimpleDraweeView(context, hierarchy);
    }

    private void loadImage(SimpleDraweeView imageView, String url) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The view is the screen width less 20 dp by the screen height less 100 dp; e.g. if dp2px
        // gives 60 and 300 on a 1080×1920 screen, the view is 1020×1620 px.
        int width = screenWidth - ScreenUtils.dp2px(context, 20.0F);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int height = screenHeight - ScreenUtils.dp2px(context, 100.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        // The request uses the small image cache and local thumbnail previews, and FULL_FETCH
        // allows loading from the network when no cache holds the image.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled row loads a new URL.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setFirstAvailableImageRequests(new ImageRequest[]{request})
                .setOldController(imageView.getController()).build();
        imageView.setController(controller);
    }

    /**
     * 设置一串文本正文
     */
    public void setBody(News news, TextView textView) {
        String body = news.Body;
        if (!TextUtils.isEmpty(body)) {
            // Only the first match becomes the link, but replaceAll strips every match from the
            // text; e.g. a body with two URLs links to the first one and shows neither.
            Matcher matcher = CommonUtils.urlPattern.matcher(body);
            String url = "";
            if (matcher.find()) {
                url = matcher.group();
                body = matcher.replaceAll("");
            }
            // A match that does not start with "http" gets no link, even though it has already
            // been removed from the body.
            if (!CommonUtils.isBlank(url) && url.startsWith("http")) {
                String value = body + "详情链接";
                int endIndex = value.length();
                // The suffix "详情链接" is four characters long, so the span covers exactly that
                // suffix; e.g. a 10-character body gives a length of 14 and a span from 10 to 14.
                int startIndex = endIndex - 4;
                SpannableString ss = new SpannableString(value);
                ss.setSpan(new LinkSpan(this, url), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ss);
            } else {
                textView.setText(body);
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            // A null or empty body hides the view.
            textView.setText(news.Body);
            textView.setVisibility(View.GONE);
        }
    }

}
