/*
 * Search screen with a hot-news fragment, a search box and a cancel button that starts hidden.
 * Query text goes to SearchQueryListener. Cancelling, or pressing back while activeSearch is set,
 * hides the button, clears the box, drops activeSearch and pops the fragment back stack. A picture
 * viewer is released whenever the activity pauses or stops.
 */
package com.s132.micronews.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.util.AppLogger;

public class SearchActivity extends BaseActivity {
	com.s132.micronews.controls.PictureViewer pictureViewer;
	Button cancelButton;
	private SearchView searchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		
		this.pictureViewer = new com.s132.micronews.controls.PictureViewer(this);

		cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setVisibility(View.GONE);

		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		cancelButton.setOnClickListener(new SearchCancelListener(this));
		MyNavHeadView navHeadView = (MyNavHeadView) this
				.findViewById(R.id.navHeadView);
		navHeadView.setRightButtonClick(new SearchCloseListener(this));

		HotNewsFragment hotNewsFragment = (HotNewsFragment) this
				.getFragmentManager().findFragmentById(R.id.hotNewsFragment);
		// The hot-news fragment is declared in the layout and found by id, so it exists once
		// setContentView returns.
		hotNewsFragment.setImageClickListener(new SearchActivityForwarder(this));

	}

	SearchNewsFragment activeSearch;
	final void cancelSearch() {
		this.cancelButton.setVisibility(View.GONE);
		// Passing false means the cleared query is not submitted to the listener.
		this.searchView.setQuery("", false);
		this.searchView.clearFocus();
		this.activeSearch = null;
		// Undoes the most recent back-stack transaction of the activity's fragment manager.
		this.getFragmentManager().popBackStack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppLogger.logError("keyCode:" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			AppLogger.logError("KEYCODE_BACK");
			// Back is consumed only while activeSearch is set; otherwise the default back handling
			// runs.
			if (activeSearch != null) {
				cancelSearch();
				AppLogger.logError("cancelSearch");
				return true;
			}
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Clearing focus each time the screen starts keeps the search box from holding focus.
		this.searchView.clearFocus();
		
	}

	@Override
	protected void onPause() {
	    this.pictureViewer.release();
		super.onPause();
	}

	@Override
	protected void onStop() {
			this.pictureViewer.release();
			super.onStop();
	}

}
