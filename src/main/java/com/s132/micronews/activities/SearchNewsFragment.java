/*
 * Shows search results for a keyword in a list. The keyword and image listener are set before the
 * fragment is shown. onCreateView then builds the service locator, the hidden loading spinner and
 * a NewsAdapter bound to that listener, and starts the first search. Later searches call loadNews
 * directly, which shows the spinner and sends a KeyRequest to the news repository with a
 * SearchNewsCallback that receives this fragment.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.s132.micronews.R;
import com.s132.micronews.controls.ImageBrowser;
import com.s132.micronews.request.KeyRequest;
import com.s132.micronews.response.News;
import com.s132.micronews.newslist.NewsAdapter;
import com.s132.micronews.service.DefaultServiceLocator;
import com.s132.micronews.service.ServiceLocator;
import com.s132.micronews.util.CommonUtils;
import com.s132.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

public class SearchNewsFragment extends Fragment {

    NewsAdapter adapter;
    private ArrayList<News> news;
    private ListView listView;
    private String keyword;
    private ServiceLocator serviceLocator;
    private ImageBrowser listener;
    CircleProgressBar loadingView;

    public void setKeyword(String theKeyword) {
        keyword = theKeyword;
    }

    /**
     * Must be called before onCreateView, because the adapter is built with the listener held at
     * that moment and a later call never reaches it.
     */
    public void setListener(ImageBrowser theListener) {
        listener = theListener;
    }

    /**
     * Never returns null; an empty list is created on first access when none was set.
     */
    public ArrayList<News> getNews() {
        if (news == null)
            news = new ArrayList<News>(0);
        return news;
    }

    public void setNews(ArrayList<News> theNews) {
        news = theNews;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(
                R.layout.fragment_search_news, container, false);

        // The client and views are created here. loadNews must not run before onCreateView, or
        // loadingView and serviceLocator are null.
        serviceLocator = new DefaultServiceLocator(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView);
        loadingView = (CircleProgressBar) rootView.findViewById(R.id.loadingView);
        loadingView.setColorSchemeResources(R.color.green_light, R.color.orange_light, R.color.red_light);
        loadingView.setVisibility(View.GONE);
        adapter = new NewsAdapter(getActivity(), listener, serviceLocator);
        listView.setAdapter(adapter);
        // Runs the search for the keyword given through setKeyword; if none was set, the blank
        // check in loadNews makes this do nothing.
        loadNews(keyword);
        return rootView;
    }

    /**
     * A key that CommonUtils.isBlank rejects does nothing, leaving the spinner hidden and the
     * adapter untouched.
     */
    public void loadNews(String key) {
        if (!CommonUtils.isBlank(key)) {
            loadingView.setVisibility(View.VISIBLE);
            KeyRequest request = new KeyRequest();
            request.key = key;
            serviceLocator.getNewsRepository().searchNews(request, new SearchNewsCallback(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
