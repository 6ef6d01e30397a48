/*
 * Provides a navigation header with a left button, a title and a right button inflated from a
 * layout. Click listeners go straight to the two buttons. The constructors inflate first; the XML
 * constructors then read the title and icons. Unlike the title setter, the icon setters hide a
 * button when given null and always clear its background, so a header declared without icons shows
 * only its title.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s132.micronews.R;

public class MyNavHeadView extends RelativeLayout {


	private ImageButton leftButton;
	private TextView titleText;
	private ImageButton rightButton;
	
	/**
	 * The button field is set in initView, which every constructor runs before this can be called.
	 */
	public void setLeftButtonClick(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}
	
	public void setRightButtonClick(OnClickListener listener){
		rightButton.setOnClickListener(listener);
	}
	
	public MyNavHeadView(Context context) {
		super(context);
		initView(context);
	}

	public MyNavHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		applyAttributes(context,attrs);
	}

	public MyNavHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);		
		applyAttributes(context,attrs);
	}
	
	/**
	 * Reads MyButton's title, left icon and right icon. The other attributes of that set are not
	 * read here.
	 */
	private  void applyAttributes(Context context,AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.MyButton);
		setTitle(ta.getString(R.styleable.MyButton_title));
		setLeftIcon(ta.getDrawable(R.styleable.MyButton_leftIcon));
		setRightIcon(ta.getDrawable(R.styleable.MyButton_rightIcon));
		ta.recycle();
	}
	
	/**
	 * Inflates nav_head_view into this view and caches the two buttons and the title by id; the
	 * setters rely on these fields.
	 */
	public void initView(Context context){
		inflate(context,R.layout.nav_head_view,this);
		leftButton = (ImageButton)findViewById(R.id.leftImageButton);
		titleText = (TextView)findViewById(R.id.titleTextView);
		rightButton = (ImageButton)findViewById(R.id.rightImageButton);	
	}
	
	public void setTitle(String title){
		if(!TextUtils.isEmpty(title)){
			titleText.setText(title);
			requestLayout();
			invalidate();
		}
	}
	
	/**
	 * Null hides the button and clears its image; otherwise the button is shown with the drawable.
	 * In both cases the background is removed, so only the icon appears on the header.
	 */
	public void setRightIcon(Drawable rightImage){
		if(rightImage==null){
			this.rightButton.setVisibility(View.GONE);
			this.rightButton.setImageDrawable(null);
		}else {
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setImageDrawable(rightImage);
		}
		this.rightButton.setBackgroundDrawable(null);
		requestLayout();
		invalidate();
	}
	
	public void setLeftIcon(Drawable leftImage){
		if(leftImage==null){
			this.leftButton.setVisibility(View.GONE);
			this.leftButton.setImageDrawable(null);
		}else {
			this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton.setImageDrawable(leftImage);
		}
		this.leftButton.setBackgroundDrawable(null);
		requestLayout();
		invalidate();
	}
}
