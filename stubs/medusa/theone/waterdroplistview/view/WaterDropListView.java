// Stand-in for the WaterDropListView pull-to-refresh library: a ListView with a pull-down header and a
// load-more footer. Pulling the header down past its height and letting go calls onRefresh; scrolling
// to the footer (or tapping it) while load-more is on calls onLoadMore.
package medusa.theone.waterdroplistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IWaterDropListViewListener listener;
    private TextView headerView;
    private TextView footerView;
    private int headerHeight;
    private int visibleHeight;
    private float lastY = -1;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean refreshing;
    private boolean pullLoadEnable;
    private boolean loadingMore;

    public WaterDropListView(Context context) {
        super(context);
        init(context);
    }

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaterDropListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.BOTTOM);
        header.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setMinHeight(headerHeight);
        footerView.setOnClickListener(v -> startLoadMore());
        footerView.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setText("加载更多");
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Ends a refresh: the header closes again. */
    public void stopRefresh() {
        refreshing = false;
        setVisibleHeight(0);
    }

    /** Ends a load-more: the footer can start the next one. */
    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("加载更多");
    }

    private void setVisibleHeight(int height) {
        visibleHeight = Math.max(0, height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        params.height = visibleHeight;
        headerView.setLayoutParams(params);
        if (!refreshing)
            headerView.setText(visibleHeight > headerHeight ? "松开刷新" : "下拉刷新");
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing)
            return;
        loadingMore = true;
        footerView.setText("正在加载...");
        if (listener != null)
            listener.onLoadMore();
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
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0 && (visibleHeight > 0 || deltaY > 0)) {
                    // the header follows the finger at half speed
                    setVisibleHeight(visibleHeight + (int) (deltaY / 2));
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                scrollState = SCROLL_STATE_IDLE;
                if (!refreshing && visibleHeight > 0) {
                    if (visibleHeight > headerHeight) {
                        refreshing = true;
                        headerView.setText("正在刷新...");
                        setVisibleHeight(headerHeight);
                        if (listener != null)
                            listener.onRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                    // a pull is no tap on a row
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user starts a load-more, not a layout after new data.
        if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount)
            startLoadMore();
    }
}
