/*
 * Displays one news item, passed in as a serialized extra, above a pull-to-refresh list of its
 * comments, with an emoji input panel for writing new ones. Start-up builds the list and adapter,
 * adds a header holding the news view and a count bar, and wires the nav buttons. It then shows
 * cached comments at once and asks the news repository for newer ones. Every comment request is
 * keyed by news Id and category, asks for ten items and uses the highest loaded comment Id as
 * afterId. A loading flag lets one request run at a time; finishLoading clears it and resets the
 * list's indicators.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.s132.micronews.R;
import com.s132.micronews.controls.GridImageClickListener;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.controls.MyNewsItemView;
import com.s132.micronews.controls.NewsTotalBar;
import com.s132.micronews.controls.pulltorefresh.XListView;
import com.s132.micronews.controls.pulltorefresh.XListViewListener;
import com.s132.micronews.request.NewsPageRequest;
import com.s132.micronews.util.AppLogger;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NewsDetailActivity extends BaseActivity implements XListViewListener {
    NewsTotalBar totalBar;
    private MyNavHeadView navHeadView;
    com.s132.micronews.controls.PictureViewer pictureViewer;
    NewsDetailCommentsAdapter commentAdapter;   
    EmojiconEditText emojiEditText;
    private MyNewsItemView newsItemView;    
    com.s132.micronews.response.News news;
    private ArrayList<com.s132.micronews.response.CommentItem> comments;
    /**
     * True while a comment request is in flight. Set by the two load methods and cleared only in
     * finishLoading.
     */
    private boolean loading = false;
    int requestCode = 1000;
    private XListView commentListView;
    /**
     * Keeps the last computed maximum, so getMaxCommentId returns it again when the list is empty.
     */
    private long maxCommentId = 0;
    private LinearLayout headerLayout;

    final ArrayList<com.s132.micronews.response.CommentItem> getComments() {
        if (comments == null) {
            this.comments = new ArrayList<com.s132.micronews.response.CommentItem>();
        }
        return this.comments;
    }
    
    /**
     * Scans every comment rather than trusting the order: with Ids 12, 30, 25 the result is 30.
     * With no comments it returns the stored value, which stays 0 until a non-empty scan has run.
     */
    public long getMaxCommentId() {
    	final ArrayList<com.s132.micronews.response.CommentItem> comments = this.getComments();
    	
    	if( comments.size() > 0 )
    	{
    		maxCommentId = comments.get(0).Id;
    		
    		for (int i = 1; i < comments.size(); i++) {
    			int commentId = comments.get(i).Id; 
    			if( commentId > maxCommentId )
    			{
    				maxCommentId = commentId;
    			}
    		}
    	}
    	
	    return maxCommentId;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_news_detail);

        // The news object is read without a check, and its Id, Category, Images and counts are
        // used right below, so the starting intent must carry this extra.
        this.news = (com.s132.micronews.response.News) getIntent().getSerializableExtra("NewsDetailActivity_News");
        // listview
        commentListView = (XListView) findViewById(R.id.commentListView);
        // Creates commentAdapter, which loadInitialComments later notifies, so this has to run
        // first.
        initListView();

        this.pictureViewer = new com.s132.micronews.controls.PictureViewer(this);

        // header
        newsItemView = new MyNewsItemView(this);
        newsItemView.setImageClickListener(new GridImageClickListener(this, news.Images, new NewsDetailImageBrowser(this)));
        newsItemView.setNews(news);
        totalBar = new NewsTotalBar(this);
        headerLayout = new LinearLayout(this);
		// Vertical stack with the news body at index 0 and the count bar at index 1; the whole
		// layout becomes one list header.
		headerLayout.addView(newsItemView, 0);
		headerLayout.addView(totalBar, 1);
		headerLayout.setOrientation(LinearLayout.VERTICAL);        
        totalBar.setFavoriteCount(news.FavoriteCount);
        totalBar.setCommentCount(news.CommentsCount);
        totalBar.setAttitudeCount(news.AttitudesCount);
        commentListView.addHeaderView(headerLayout);
        commentListView.setOnTouchListener(new NewsDetailTouchListener(this));

        navHeadView = (MyNavHeadView) findViewById(R.id.navHeadView);
        NewsDetailBackClickListener backListener = new NewsDetailBackClickListener(this);
        navHeadView.setLeftButtonClick(backListener);
        navHeadView.setRightButtonClick(backListener);

        // emoji
        initEmojiPanel();
        loadInitialComments();
    }

    private void loadInitialComments() {
        // comments
        NewsPageRequest commentsRequest = new NewsPageRequest();
        commentsRequest.newsId = this.news.Id;
        commentsRequest.pageSize = 10;
        commentsRequest.category = this.news.Category;
        // Replaces the list with the repository's cached page, so something shows before the
        // network answers. If this returns null, getComments recreates an empty list.
        this.comments = getNewsRepository().getCachedComments(commentsRequest);
        commentAdapter.notifyDataSetChanged();
        loadNewerComments();
	}

    private void initListView() {
        commentListView.setPullRefreshEnable(true);
        commentListView.setPullLoadEnable(true);
        commentListView.setAutoLoadEnable(true);
        commentListView.setXListViewListener(this);
        commentListView.setRefreshTime(getCurrentTime());

        commentAdapter = new NewsDetailCommentsAdapter(this, this);
        commentListView.setAdapter(commentAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the request code held in the requestCode field (1000) go past this
        // check; others return early.
        if (requestCode != this.requestCode)
        {
        	return;
        }
        else if (resultCode == 1)
        {
        	return;
        }
        else if(requestCode == 0)
        {

        }
    }
         
    void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    public void initEmojiPanel() {

        emojiEditText = (EmojiconEditText)findViewById(R.id.emojicon_edit_text);
        View rootView = findViewById(R.id.root_view);
        ImageView emojiButton = (ImageView)findViewById(R.id.emoji_btn);
        ImageView submitButton = (ImageView)findViewById(R.id.submit_btn);

        // The popup is anchored to the root view and sized to the soft keyboard. The listeners
        // below receive the popup or the emoji button they act on.
        final github.ankushsachdeva.emojicon.EmojiconsPopup popup = new github.ankushsachdeva.emojicon.EmojiconsPopup(rootView , this);
        popup.setSizeForSoftKeyboard();

        popup.setOnDismissListener(new NewsDetailEmojiDismissListener(this, emojiButton));

        popup.setOnSoftKeyboardOpenCloseListener(new NewsDetailKeyboardListener(this, popup));

        popup.setOnEmojiconClickedListener(new NewsDetailEmojiconListener(this));

        popup.setOnEmojiconBackspaceClickedListener(new NewsDetailBackspaceListener(this));

       	emojiButton.setOnClickListener(new NewsDetailEmojiButtonListener(this, popup, emojiButton));
        submitButton.setOnClickListener(new NewsDetailSendCommentListener(this));
    }
    @Override
    protected void onStop() {
        // Releases the picture viewer whenever the page leaves the screen.
        this.pictureViewer.release();
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // A pull-down sends the same request as reaching the bottom, so both gestures fetch
        // comments after the current maximum Id.
        loadMoreComments();
    }
    
    @Override
    public void onLoadMore() {
        loadMoreComments();
    }

    public void loadNewerComments() {
    	// A second call while a request is running returns without sending anything.
    	if( !loading)
    	{
    		loading = true;
    	}
    	else
    	{
    		return;
    	}

    	NewsPageRequest commentsRequest = new NewsPageRequest();
        commentsRequest.newsId = this.news.Id;
        commentsRequest.pageSize = 10;
        commentsRequest.category = this.news.Category;
        // Asks only for comments newer than any already held. On an empty list this is the stored
        // maximum, 0 at first.
        commentsRequest.afterId = this.getMaxCommentId();
        
        AppLogger.logError("评论 loadNewData");

        // The reload callback is the only difference from loadMoreComments, which uses the
        // load-more callback; the requests are otherwise identical.
        NewsDetailReloadCallback callback = new NewsDetailReloadCallback(this);
		getNewsRepository().loadComments(commentsRequest, callback);
    }
    
    public void loadMoreComments() {
    	if( !loading)
    	{
    		loading = true;
    	}
    	else
    	{
    		return;
    	}
        // comments
    	NewsPageRequest commentsRequest = new NewsPageRequest();
        commentsRequest.newsId = this.news.Id;
        commentsRequest.pageSize = 10;
        commentsRequest.category = this.news.Category;
        commentsRequest.afterId = this.getMaxCommentId();
        
        AppLogger.logError("评论 loadMoreData");

        NewsDetailLoadMoreCallback callback = new NewsDetailLoadMoreCallback(this);
		getNewsRepository().loadComments(commentsRequest, callback);
    };
    
    /**
     * Clears the loading flag so the next pull or scroll can start a request.
     */
    public void finishLoading() {
    	loading = false;
        commentListView.stopRefresh();
        commentListView.setRefreshTime(getCurrentTime());
        commentListView.stopLoadMore();
	}
    // 获取当前时间
    private String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return dateFormat.format(new java.util.Date());
    }
    
}
