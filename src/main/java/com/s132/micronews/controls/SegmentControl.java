/*
 * Horizontal segmented control built from its inflated children: each child gets this view as its
 * click listener, and select recolors every child so exactly one looks selected. A tap selects the
 * child first and then reports its index to the listener, if one is set.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments: the child views of the layout, texts included. A tap selects a segment and
 * reports its index; the first segment starts selected.
 */
public class SegmentControl extends LinearLayout implements View.OnClickListener {
	/**
	 * Background of the selected segment and text color of the unselected ones; selected text is
	 * white.
	 */
	private static final int SELECTED_COLOR = 0xFF3399CC;
	private OnSegmentControlClickListener listener;

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setOnClickListener(this);
		// Runs once the XML children exist; with no children, select changes nothing.
		select(0);
	}

	@Override
	public void onClick(View v) {
		// Only children carry this listener, so the index is always a valid child position.
		int index = indexOfChild(v);
		select(index);
		if (listener != null)
			listener.onIndexChanged(index);
	}

	private void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child is reset on each call, so the previous selection is cleared without
			// being tracked.
			boolean selected = i == index;
			child.setSelected(selected);
			child.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
			// Children that are not text views change only their background and selected state.
			if (child instanceof TextView)
				((TextView) child).setTextColor(selected ? Color.WHITE : SELECTED_COLOR);
		}
	}
}
