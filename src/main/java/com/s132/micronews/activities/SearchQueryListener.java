/*
 * Runs a search when the query is submitted, and shows the cancel button on every submit. The
 * first submit creates a SearchNewsFragment holding the query and a forwarder for image taps. It
 * puts that fragment in place of the hot-news container and records the change on the back stack.
 * Later submits reuse the same fragment and call loadNews.
 */
package com.s132.micronews.activities;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.SearchView;

import com.s132.micronews.R;
import com.s132.micronews.util.AppLogger;

class SearchQueryListener implements SearchView.OnQueryTextListener{

    final SearchActivity activity;
    SearchQueryListener(SearchActivity theActivity){
        super();
        activity = theActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        AppLogger.logError("onQueryTextSubmit");
        activity.cancelButton.setVisibility(View.VISIBLE);
        if(activity.activeSearch == null){
            AppLogger.logError("new SearchNewsFragment");
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            activity.activeSearch  = new SearchNewsFragment();
            activity.activeSearch.setKeyword(query);
            activity.activeSearch.setListener(new SearchFragmentForwarder(this));
            transaction.replace(R.id.hotNewsFragment, activity.activeSearch);
            transaction.addToBackStack(null);
            transaction.commit();
        }else{
            AppLogger.logError("searchNewsFragment.loadData");
            activity.activeSearch.loadNews(query);
        }
        // Returning false lets the SearchView also perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        AppLogger.logError("onQueryTextChange");
        return false;
    }
}
