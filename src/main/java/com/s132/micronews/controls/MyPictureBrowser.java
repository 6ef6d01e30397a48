/*
 * Provides a full-screen picture viewer: a ViewPager driven by a PictureAdapter over a list of
 * image URLs, plus a back button and a position label. setUrls replaces the list and refreshes the
 * adapter, and setPosition moves the pager and writes a 1-based counter. The close listener runs
 * both from the back button and from the hardware back key. createHierarchy builds a Fresco drawee
 * hierarchy that fits images to the view, with a placeholder, a failure image and a progress bar.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.s132.micronews.R;
import com.s132.micronews.util.AppLogger;
import com.s132.webimage.HierarchyDefaults;

import java.util.ArrayList;

public class MyPictureBrowser extends FrameLayout {

	private ViewPager pager;
	private Button backButton;
	TextView positionText;
	private PictureAdapter adapter;
	private Context context;
	ArrayList<String> urls;
	private ArrayList<String> thumbUrls;
	View.OnClickListener closeClickListener;

	/**
	 * Creates the list on first access, so this getter returns a non-null list.
	 */
	public ArrayList<String> getUrls() {
		if(this.urls==null)
			this.urls = new ArrayList<String>();
		return this.urls;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls;
		this.adapter.refresh();
	}

	public ArrayList<String> getThumbUrls() {
		if(this.thumbUrls==null)
			this.thumbUrls = new ArrayList<String>();
		return this.thumbUrls;
	}

	public void setThumbUrls(ArrayList<String> thumbUrls) {
		this.thumbUrls = thumbUrls;
	}

	
	public void setCloseButtonClickListener(OnClickListener listener)
	{
		this.closeClickListener = listener;
		this.backButton.setOnClickListener(listener);
	}

	public MyPictureBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	

	public MyPictureBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public MyPictureBrowser(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * A back key event runs the close listener with the back button as the clicked view. The event
	 * is still passed on to the superclass afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		AppLogger.logError("dispatchKeyEvent");
		switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				if(this.closeClickListener!=null)
					this.closeClickListener.onClick(this.backButton);
				break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The adapter and page listener both receive this view. The pager is wired here, so setUrls
	 * and setPosition depend on initView having run, as each constructor does.
	 */
	public void initView() {
		inflate(context, R.layout.pricture_browser, this);
		this.pager = (ViewPager) findViewById(R.id.pictureViewPager);
		this.backButton = (Button)findViewById(R.id.backButton);
		this.positionText = (TextView)findViewById(R.id.positionTextView);
		this.adapter = new PictureAdapter(this);
		this.pager.setAdapter(this.adapter);
		this.pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	public void setPosition(int position){
		this.pager.setCurrentItem(position);
		// The label shows position+1 over the URL count, so position 0 of 5 reads 1/5. It reads
		// urls, so setUrls must have been called first.
		this.positionText.setText((position+1)+"/"+this.urls.size());
	}
	
	
	/**
	 * Static, so it needs only a Context for resources. The default and error images come from
	 * HierarchyDefaults.
	 */
	public static GenericDraweeHierarchy createHierarchy(Context context){
		GenericDraweeHierarchyBuilder builder =
		  new GenericDraweeHierarchyBuilder(context.getResources());
		return builder
				.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
				.setFailureImage(HierarchyDefaults.errorImage)
				.setPlaceholderImage(HierarchyDefaults.defaultImage)
				.setProgressBarImage(new ProgressBarDrawable())
				.build();
	}
}
