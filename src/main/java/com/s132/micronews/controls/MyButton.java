/*
 * Builds a compound button from an inflated layout that holds a left image, a title text and a
 * right image, and fills those parts from XML attributes. Each constructor inflates the layout
 * first, so the three child fields are set before any setter runs. Only the constructors that take
 * an AttributeSet then apply attributes. The public setters skip empty titles and null drawables,
 * leaving the layout's own content in place.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s132.micronews.R;

public class MyButton extends RelativeLayout {

	private ImageView leftImage;
	private TextView titleText;
	private ImageView rightImage;
	
	/**
	 * This constructor reads no attributes, so the title, images, color and size stay as the
	 * inflated layout defines them.
	 */
	public MyButton(Context context) {
		super(context);
		initView(context);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		applyAttributes(context,attrs);
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);		
		applyAttributes(context,attrs);
	}
	
	/**
	 * Inflates button_layout with this view as parent, so the inflated views become children of
	 * this RelativeLayout. It then caches the three children by id; every setter dereferences
	 * these fields.
	 */
	public void initView(Context context){
		inflate(context,R.layout.button_layout,this);
		leftImage = (ImageView)findViewById(R.id.leftImageView);
		titleText = (TextView)findViewById(R.id.titleTextView);
		rightImage = (ImageView)findViewById(R.id.rightImageView);		
	}
	
	/**
	 * Reads title, left image, right image, title color and title size. Missing color falls back
	 * to R.color.gray and missing size to 14.
	 */
	private void applyAttributes(Context context,AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.MyButton);
		setTitle(ta.getString(R.styleable.MyButton_title));
		setLeftImage(ta.getDrawable(R.styleable.MyButton_leftIcon));
		setRightImage(ta.getDrawable(R.styleable.MyButton_rightIcon));
		setTitleColor(ta.getColor(R.styleable.MyButton_titleColor, context.getResources().getColor(R.color.gray)));
		setTitleSize(ta.getDimension(R.styleable.MyButton_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics())));
		// Returns the TypedArray to the shared pool; it must not be read after this.
		ta.recycle();
	}

	public void setTitle(String title){
		if(!TextUtils.isEmpty(title)){
			titleText.setText(title);
			requestLayout();
			invalidate();
		}
	}
	
	/**
	 * Shows the right image and sets its drawable. A null drawable leaves the current visibility
	 * and picture unchanged, so this setter cannot hide the image again.
	 */
	public void setRightImage(Drawable rightImage){
		if(rightImage!=null){
			this.rightImage.setVisibility(View.VISIBLE);
			this.rightImage.setImageDrawable(rightImage);
			requestLayout();
			invalidate();
		}
	}
	
	public void setLeftImage(Drawable leftImage){
		if(leftImage!=null){
			this.leftImage.setVisibility(View.VISIBLE);
			this.leftImage.setImageDrawable(leftImage);
			requestLayout();
			invalidate();
		}
	}
	
	/**
	 * Takes a size already in pixels, as TypedArray.getDimension returns, hence COMPLEX_UNIT_PX.
	 * The 14sp default is converted with the display metrics before it reaches here.
	 */
	private void setTitleSize(float dimension) {
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
		requestLayout();
		invalidate();
	}

	private void setTitleColor(int color) {
		titleText.setTextColor(color);
		requestLayout();
		invalidate();
	}
}
