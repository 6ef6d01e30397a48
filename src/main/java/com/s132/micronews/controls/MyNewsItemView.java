/*
 * Shows one news item: title, time, source, body text with an optional trailing link span, and a
 * grid of thumbnail images. initView sets the layout and fonts once, from the size and family
 * AppConfig reports. setNews then stores the item and binds each field, hiding the title, body and
 * grid when they are empty. The image click listener must be set before setNews, because bindNews
 * hands it to the grid only while building the adapter.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.response.News;
import com.s132.micronews.response.NewsImage;
import com.s132.micronews.util.AppConfig;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.FontUtils;
import com.s132.webimage.ImageGridAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class MyNewsItemView extends LinearLayout {
	Context context;
	
	public GridImageClickListener getImageClickListener() {
		return imageClickListener;
	}

	public void setImageClickListener(GridImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	private TextView titleText;
	private TextView timeText;
	private TextView sourceText;
	private TextView contentText;
	private MyGridView imageGrid;
	private News news;
	/**
	 * This listener is passed to the grid on each bind; changing it afterwards does not reach an
	 * already bound grid.
	 */
	private GridImageClickListener imageClickListener;

	public News getNews() {
		return news;
	}

	public void setNews(News news) {
		this.news = news;
		bindNews();
		requestLayout();
		invalidate();
	}

	public MyNewsItemView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public MyNewsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public MyNewsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
		
	}

	public void initView(Context context) {
		inflate(context, R.layout.news_item, this);
		this.titleText = (TextView) findViewById(R.id.newstitleTextView);
		this.timeText = (TextView) findViewById(R.id.timeTextView);
		this.sourceText = (TextView) findViewById(R.id.srcTextView);
		this.contentText = (TextView) findViewById(R.id.contentTextView);
		this.imageGrid = (MyGridView) findViewById(R.id.imgGridView);
		// The title uses AppConfig's size with margin, while the body uses the plain font size.
		this.contentText.setTextSize(AppConfig.getFontSize());
		this.titleText.setTextSize(AppConfig.getFontSizeWithMargin());
		String fontName = AppConfig.getFontFamily();
		// A blank name or "default" selects the system typeface. A named font is loaded from the
		// app font directory only if the file exists there; otherwise the default is used as well.
		if(CommonUtils.isBlank(fontName)||fontName.equals("default")){
			this.titleText.setTypeface(Typeface.DEFAULT);
			this.contentText.setTypeface(Typeface.DEFAULT);
		}
		else{
			String path = AppConfig.getFontDir(context)+fontName;
			if(CommonUtils.fileExists(path)){
				FontUtils.applyFont(this.titleText,path);
				FontUtils.applyFont(this.contentText,path);
			}
			else{
				this.titleText.setTypeface(Typeface.DEFAULT);
				this.contentText.setTypeface(Typeface.DEFAULT);
			}
			
		}
	}

	private void bindNews() {
		// Images are shown only when the item says it includes them and the list is non-empty.
		// Each image's thumbnail URL goes into a new ImageGridAdapter.
		if (this.news.IncludeImage&&this.news.Images!=null && this.news.Images.size()>0) {
			ArrayList<String> imgs = new ArrayList<String>();
			for(NewsImage img : this.news.Images){
				imgs.add(img.thumbnail);
			}
			this.imageGrid.setVisibility(View.VISIBLE);
			ImageGridAdapter itemsadapter = new ImageGridAdapter(context,R.id.imgGridView,imgs);
			this.imageGrid.setAdapter(itemsadapter);
			this.imageGrid
					.setOnItemClickListener(imageClickListener);
		} else {
			// setAdapter(null) only stores the null, so the grid is also hidden to keep the
			// previous item's children out of view.
			this.imageGrid.setAdapter(null);
			this.imageGrid.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(this.news.Title)) {
			this.titleText.setText(this.news.Title);
			this.titleText.setVisibility(View.VISIBLE);
		} else {
			this.titleText.setText(this.news.Title);
			this.titleText.setVisibility(View.GONE);
		}
		this.timeText.setText(this.news.CreateDate);
		this.sourceText.setText(this.news.Src);
		setBodyText(this.news, this.contentText);

		// LinkMovementMethod lets taps on the LinkSpan in the body reach it.
		this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	// Strips the link from the body and appends it as a clickable "详情链接" span
	private void setBodyText(News news, TextView textView) {
		if (!TextUtils.isEmpty(news.Body)) {
			Matcher m = CommonUtils.urlPattern.matcher(news.Body);
			String bodyString = news.Body;
			String link = "";
			// Only the first match is kept as the link, but replaceAll removes every match from
			// the body. One trailing newline left behind by the removal is then dropped.
			if (m.find()) {
				link = m.group();
				AppLogger.logError(link);
				bodyString = m.replaceAll("");
				int len = bodyString.length();
				if(len>1&&bodyString.charAt(len-1)=='\n'){
					bodyString = bodyString.substring(0, len-1);
				}
			}
			// A link that does not start with http stays out of the text, and no span is added.
			if (TextUtils.isEmpty(link) || !link.startsWith("http")) {
				textView.setText(bodyString);
			} else {
				// The appended label is four characters long, so the span covers the last four.
				// For a 20-character body, the string grows to 24 and the span runs from 20 to 24.
				bodyString += "详情链接";
				int len = bodyString.length();
				SpannableString ss = new SpannableString(
						bodyString);
				ss.setSpan(new LinkSpan(this, link), len - 4, len,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(ss);
			}
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setText(news.Body);
			textView.setVisibility(View.GONE);
		}
	}
}
