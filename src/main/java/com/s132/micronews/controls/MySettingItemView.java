/*
 * Builds one settings row from an inflated layout: a left icon, a title, an optional tip text, a
 * right arrow image and a toggle. The XML constructors read all of these from the
 * MySettingItemView attributes, while the code-only constructor keeps the layout's defaults. The
 * toggle is exposed through getChecked, setChecked and setOnCheckedChangeListener. Their null
 * checks make them do nothing, and getChecked return false, when the layout has no toggle with
 * that id. The title, tip and icon setters ignore empty or null values.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.s132.micronews.R;

public class MySettingItemView extends RelativeLayout {

	private ImageView leftIcon;
	private TextView titleText;

	private ImageView rightArrow;
	private TextView tipText;
	private ToggleButton rightToggle;

	public boolean getChecked() {
		boolean res = false;
		if (rightToggle != null)
			res = rightToggle.isChecked();
		return res;
	}

	public void setChecked(boolean flag) {
		if (rightToggle != null) {
			rightToggle.setChecked(flag);
			requestLayout();
			invalidate();
		}
	}

	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener checkedChangeListener) {
		if (rightToggle != null)
			rightToggle.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Reads title, left icon, right icon, title color, title size, tip and toggle visibility.
	 */
	public MySettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		applyAttributes(context, attrs);
	}

	public MySettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		applyAttributes(context, attrs);

	}

	/**
	 * No attributes are read, so the toggle keeps its layout visibility and the title keeps its
	 * layout text and style.
	 */
	public MySettingItemView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		inflate(context, R.layout.setting_item, this);
		this.leftIcon = (ImageView) findViewById(R.id.leftIconImageView);
		this.titleText = (TextView) findViewById(R.id.titleTextView);
		this.rightArrow = (ImageView) findViewById(R.id.rightArrowImageView);
		this.tipText = (TextView) findViewById(R.id.rightTipTextView);
		this.rightToggle = (ToggleButton) findViewById(R.id.rightToggleButton);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.MySettingItemView);
		setTitle(ta.getString(R.styleable.MySettingItemView_title));
		setLeftIcon(ta.getDrawable(R.styleable.MySettingItemView_leftIcon));
		setRightIcon(ta.getDrawable(R.styleable.MySettingItemView_rightIcon));
		// The defaults are a black title and 14sp converted to pixels. The toggle is hidden unless
		// toggleVisible is true.
		setTitleColor(ta.getColor(R.styleable.MySettingItemView_titleColor, context.getResources().getColor(R.color.black)));
		setTitleSize(ta.getDimension(R.styleable.MySettingItemView_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics())));
		setTip(ta.getString(R.styleable.MySettingItemView_tip));
		setRightToggleVisible(ta.getBoolean(R.styleable.MySettingItemView_toggleVisible, false));
		ta.recycle();
	}

	/**
	 * Unlike the other setters, this one acts on both values, so applying attributes always
	 * replaces the toggle's layout visibility.
	 */
	private void setRightToggleVisible(boolean visible) {
		if (visible)
			this.rightToggle.setVisibility(View.VISIBLE);
		else
			this.rightToggle.setVisibility(View.GONE);
		requestLayout();
		invalidate();
	}

	/**
	 * An empty or null tip leaves whatever text the layout gave the tip view.
	 */
	private void setTip(String tip) {
		if (!TextUtils.isEmpty(tip)) {
			this.tipText.setText(tip);
			requestLayout();
			invalidate();
		}
	}

	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			this.titleText.setText(title);
			requestLayout();
			invalidate();
		}
	}

	/**
	 * The right image goes into the arrow view; null leaves that view as the layout defines it.
	 */
	private void setRightIcon(Drawable rightImage) {
		if (rightImage != null) {
			this.rightArrow.setVisibility(View.VISIBLE);
			this.rightArrow.setImageDrawable(rightImage);
			requestLayout();
			invalidate();
		}
	}

	private void setLeftIcon(Drawable leftImage) {
		if (leftImage != null) {
			this.leftIcon.setVisibility(View.VISIBLE);
			this.leftIcon.setImageDrawable(leftImage);
			requestLayout();
			invalidate();
		}
	}

	/**
	 * Expects pixels, matching what TypedArray.getDimension returns.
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
