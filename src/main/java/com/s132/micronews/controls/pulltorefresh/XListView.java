/*
 * Drives a pull-down header and a pull-up footer from raw touch moves. The header's layout height
 * is the pull; releasing past 60 dp starts a refresh, which holds the header open at 60 dp until
 * stopRefresh. The footer grows its bottom padding instead and, past the same threshold, starts a
 * load that lasts until stopLoadMore. The refreshing and loading flags stop repeat starts, and
 * each start calls the listener once.
 */
package com.s132.micronews.controls.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header that shows the last refresh time, and a load-more
 * footer (pull up, tap, or, with auto load, reaching the end while scrolling). Header and footer
 * are built in code. Callers end each refresh or load with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	// A pull moves the header or footer by a third of the finger's move.
	private static final float OFFSET_RATIO = 3f;

	private LinearLayout header;
	private TextView headerHint;
	private TextView headerTime;
	/**
	 * 60 dp in pixels: the open header height and the pull needed to trigger. At density 2 it is
	 * 120 px, which takes more than 360 px of finger movement.
	 */
	private int headerContentHeight;
	private TextView footer;
	/**
	 * Extra bottom padding of the footer from an upward pull, in pixels; 0 when not pulled.
	 */
	private int footerPull;
	/**
	 * -1 means no touch is being tracked; onTouchEvent then takes the first event's y, so a move
	 * without a down does not jump.
	 */
	private float lastY = -1;

	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	/**
	 * Off by default, unlike the two pull flags.
	 */
	private boolean autoLoadEnable;
	private boolean refreshing;
	private boolean loading;
	/**
	 * Last state from onScrollStateChanged, read by onScroll.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (60 * density);
		// The header's own height is its visible part; its content sits at the bottom of it.
		header = new LinearLayout(context);
		header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		headerHint = createText(context, "下拉刷新");
		headerTime = createText(context, "");
		content.addView(headerHint);
		content.addView(headerTime);
		header.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerContentHeight));
		// Wrapped, since a list measures a row whose own height is 0 as unbounded.
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so taps on it are not reported as list item clicks.
		addHeaderView(headerRow, null, false);

		footer = createText(context, "查看更多");
		int padding = (int) (15 * density);
		footer.setPadding(0, padding, 0, padding);
		footer.setOnClickListener(this);
		// Not selectable as an item; taps reach onClick through the footer's own listener.
		addFooterView(footer, null, false);
		// The list listens to its own scrolling to drive auto load.
		super.setOnScrollListener(this);
	}

	private TextView createText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.GRAY);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// While a refresh runs, the header stays open until stopRefresh closes it.
		if (!enable && !refreshing)
			setHeaderHeight(0);
	}

	/**
	 * A disabled footer is hidden.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// GONE also removes the footer's space; startLoadMore checks the flag as well.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setRefreshTime(String time) {
		// The caller formats the time; only a label prefix is added here.
		headerTime.setText("最近更新: " + time);
	}

	/**
	 * Shows the header refreshing and calls onRefresh, as a pull would.
	 */
	public void autoRefresh() {
		// Jumps to the top so the opened header is in view; when a refresh is already running,
		// only the jump happens.
		setSelection(0);
		startRefresh();
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerHint.setText("下拉刷新");
			// Does nothing when no refresh runs, so extra calls change nothing.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			// Only the text is reset; the pull padding was already cleared on release.
			footer.setText("查看更多");
		}
	}

	private void startRefresh() {
		// Stops a second pull or autoRefresh from calling onRefresh twice.
		if (refreshing)
			return;
		refreshing = true;
		headerHint.setText("正在刷新...");
		// Holds the header open at exactly the content height while refreshing.
		setHeaderHeight(headerContentHeight);
		if (listener != null)
			listener.onRefresh();
	}

	private void startLoadMore() {
		// A hidden footer or a running load makes taps, pulls and auto load do nothing.
		if (loading || !pullLoadEnable)
			return;
		loading = true;
		footer.setText("正在加载...");
		if (listener != null)
			listener.onLoadMore();
	}

	private int getHeaderHeight() {
		// The header's layout height is the pull state; no separate field is kept.
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0, since an upward move subtracts from the height.
		header.getLayoutParams().height = Math.max(height, 0);
		header.requestLayout();
	}

	// The footer grows at its bottom while pulled up.
	private void setFooterPull(int pull) {
		footerPull = Math.max(pull, 0);
		// Bottom padding is the top padding plus the pull: a 40 px pull gives a bottom of 15 dp
		// plus 40 px.
		footer.setPadding(0, footer.getPaddingTop(), 0, footer.getPaddingTop() + footerPull);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1)
			lastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Header pull needs the list at its top and either an open header or a downward move,
			// so an upward move can shrink an open header back.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// A third of the move: 90 px down adds 30 px.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
				headerHint.setText(getHeaderHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list at its top while pulling; returning true skips the list's own
				// scrolling.
				setSelection(0);
				return true;
			} else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || deltaY < 0)) {
				// Footer pull needs the footer, the last position, in view; deltaY is negative
				// upward, so 60 px up adds 20 px. This branch still falls through to the list's
				// own scrolling.
				setFooterPull(footerPull - (int) (deltaY / OFFSET_RATIO));
				// Uses the header's threshold for the footer too.
				footer.setText(footerPull > headerContentHeight ? "松开载入更多" : "查看更多");
			}
			break;
		default:
			// up or cancel: a pull past the content height starts the refresh or load
			lastY = -1;
			// A header held open by a running refresh is left alone here.
			if (!refreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > headerContentHeight)
					startRefresh();
				else
					setHeaderHeight(0);
			}
			if (footerPull > 0) {
				if (footerPull > headerContentHeight)
					startLoadMore();
				// The footer always springs back on release; a started load shows itself only in
				// the footer text.
				setFooterPull(0);
			}
			break;
		}
		// Down events, footer pulls and releases also reach the list's own handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		// A tap on the footer loads more without any pull.
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	/**
	 * With auto load, reaching the footer while the user scrolls loads more. Layout passes alone
	 * (scroll state idle) never do, so a short list does not load in a loop.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the header and footer rows, so the last check requires at least
		// one real row.
		if (autoLoadEnable && scrollState != SCROLL_STATE_IDLE
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount())
			startLoadMore();
	}
}
