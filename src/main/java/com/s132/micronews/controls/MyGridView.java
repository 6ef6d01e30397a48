/*
 * Lays out adapter-supplied item views in a grid of square cells, with spacing around every cell.
 * setAdapter creates or reuses child views. onMeasure sizes each visible child to columnWidth by
 * columnWidth, lowers the column count to 2 and then 1 when the grid would be wider than the
 * screen, and derives the height from the row count. onLayout then places children row by row with
 * whatever column count onMeasure left in the field. Click listeners are attached per child in
 * setOnItemClickListener, so they cover only the children present at that call.
 */
package com.s132.micronews.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.s132.micronews.R;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.ScreenUtils;

public class MyGridView extends ViewGroup {
	
	private int columnWidth;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int columnCount;
	/**
	 * 行高=item高=列宽
	 */
	private int itemHeight;
	private ListAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;
	
	/**
	 * Gives each current child a GridItemClickListener carrying its index. Children added by a
	 * later setAdapter get no listener from here.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		for(int i=0;i<getChildCount();i++){
			View item = getChildAt(i);
			item.setOnClickListener(new GridItemClickListener(this, i));
		}
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if(adapter!=null){
			int count = getChildCount();
			if(count>0){
				// reuse existing children, hide the surplus and append the missing ones
				int itemCount = adapter.getCount();
				int i=0;
				int k=0;
				while(i<count){
					View v = getChildAt(i);
					// Example with 5 children and 3 adapter items: children 0 to 2 are shown and
					// rebound, children 3 and 4 become GONE, and nothing is appended. With 2
					// children and 4 items, both children are rebound and items 2 and 3 are
					// appended below.
					if(k<itemCount){
						v.setVisibility(View.VISIBLE);
						adapter.getView(i, v, null);
						k++;
					}
					else {
						v.setVisibility(View.GONE);
					}
					i++;
				}
				if(k<itemCount){
					while(k<itemCount){
						addView(adapter.getView(k, null, null));
						k++;
					}
				}
			}else {
				// With no children yet, each adapter item gets one new view, created without a
				// parent.
				int itemCount = adapter.getCount();
				for(int i=0;i<itemCount;i++){
					addView(adapter.getView(i, null, null));
				}
			}
		}
	}


	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}


	public int getColumnWidth() {
		return columnWidth;
	}

	/**
	 * Cells are square, so the item height follows the column width.
	 */
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
		this.itemHeight = columnWidth;
	}

	public MyGridView(Context context) {
		super(context);
		initView(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);		
		applyAttributes(context,attrs);
	}


	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		applyAttributes(context,attrs);
	}
	
	private void applyAttributes(Context context,AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.MyGridView);
		// Defaults are 3 columns, 5dp spacing both ways and a 90dp column width. Dimension values
		// are truncated to whole pixels.
		this.columnCount = ta.getInteger(R.styleable.MyGridView_columnCount, 3);
		this.horizontalSpacing = (int)ta.getDimension(R.styleable.MyGridView_horizontalSpacing,ScreenUtils.dp2px(context, 5));
		this.verticalSpacing = (int)ta.getDimension(R.styleable.MyGridView_verticalSpacing,ScreenUtils.dp2px(context, 5));
		this.columnWidth = (int)ta.getDimension(R.styleable.MyGridView_columnWidth, ScreenUtils.dp2px(context,90));
		this.itemHeight = this.columnWidth;
		ta.recycle();
	}

	public void initView(Context context){
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		if(childCount==0){
			super.onMeasure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			return;
		}
		
		//测量子元素的大小
		int visibleCount = 0;
		for(int i=0; i<childCount; i++){
			View v = getChildAt(i);
			if(v.getVisibility()!=View.GONE){
				// Every non-GONE child is forced to an exact square of columnWidth. GONE children
				// are neither measured nor counted.
				v.measure(MeasureSpec.makeMeasureSpec(this.columnWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(this.columnWidth, MeasureSpec.EXACTLY));
				visibleCount=visibleCount+1;
			}
		}
		// The width includes a spacing before each column and one after the last: 3 columns of
		// 270px with 15px spacing give 3*270 + 4*15 = 870px. If that exceeds the screen width, 2
		// and then 1 column are tried, and the lowered count stays stored in columnCount for later
		// passes.
		int totalWidth = this.columnWidth*columnCount + horizontalSpacing*(columnCount+1);
		if(totalWidth>ScreenUtils.getScreenWidth(getContext())){
			columnCount = 2;
			totalWidth = this.columnWidth*columnCount + horizontalSpacing*(columnCount+1);
		}
		if(totalWidth>ScreenUtils.getScreenWidth(getContext())){
			columnCount = 1;
			totalWidth = this.columnWidth*columnCount + horizontalSpacing*(columnCount+1);
		}
		
		// Rows are visibleCount divided by columnCount, rounded up. Each row is itemHeight tall,
		// with a spacing above every row and one below the last. For example, 7 items in 3 columns
		// give 3 rows, so the height is 3*itemHeight + 4*verticalSpacing.
		int totalHeight = ((visibleCount%columnCount)==0?visibleCount/columnCount:(visibleCount/columnCount+1))*itemHeight + verticalSpacing*(((visibleCount%columnCount)==0?visibleCount/columnCount:(visibleCount/columnCount+1))+1);
		
		setMeasuredDimension(totalWidth,totalHeight);
		AppLogger.logError("setMeasuredDimension("+totalWidth+", "+totalHeight+");");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if(childCount ==0) return;
		int rows = childCount%columnCount==0?childCount/columnCount:(childCount/columnCount+1);
		int cellTop = verticalSpacing;
		for(int i=0;i<rows;i++){
			for(int j=0;j<columnCount;j++){
				// Children are placed in index order, left to right and then down. Running out of
				// children partway through the last row ends the layout.
				View child = getChildAt(i*columnCount+j);
				if(child==null){
					return;
				}
				// Column j starts after j+1 spacings and j cells. With 15px spacing and 270px
				// cells, column 2 starts at 45 + 540 = 585.
				int cellLeft = horizontalSpacing*(j+1)+columnWidth*j;
				child.layout(cellLeft, cellTop, cellLeft+columnWidth, cellTop+itemHeight);
			}
			cellTop = cellTop+itemHeight+verticalSpacing;
		}
	}
}
