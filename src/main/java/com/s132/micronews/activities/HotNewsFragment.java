/*
 * Shows a news list with a segment control that picks one of three feeds. Position 0 fetches hot
 * news, 1 fetches new news and 2 fetches more. onCreateView builds its own DefaultServiceLocator,
 * attaches HotNewsIndexListener to the segments and loads tab 0. loadTab shows the circular
 * progress bar and starts the matching repository fetch with a callback built from this fragment.
 * It then hands the adapter whatever list the fragment holds at that moment.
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
import com.s132.micronews.controls.SegmentControl;
import com.s132.micronews.response.News;
import com.s132.micronews.newslist.NewsAdapter;
import com.s132.micronews.service.DefaultServiceLocator;
import com.s132.micronews.service.ServiceLocator;
import com.s132.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

public class HotNewsFragment extends Fragment {
    private SegmentControl segmentControl;
    private ListView listView;
    NewsAdapter adapter;
    CircleProgressBar progressBar;

    private ImageBrowser imageClickListener;

    /**
     * Must be called after onCreateView, because adapter is created there and is null before then.
     */
    public void setImageClickListener(ImageBrowser listener) {
        this.imageClickListener = listener;
        adapter.setListener(this.imageClickListener);
    }

    private ArrayList<News> newsList;

    /**
     * Returns a lazily created empty list rather than null.
     */
    public ArrayList<News> getNewsList() {
        if (newsList == null) {
            newsList = new ArrayList<News>(0);
        }
        return newsList;
    }

    public void setNewsList(ArrayList<News> newsList) {
        this.newsList = newsList;
    }

    private ServiceLocator serviceProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        serviceProvider = new DefaultServiceLocator(getActivity());

        View view = inflater.inflate(R.layout.fragment_hot_news, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        segmentControl = (SegmentControl) view.findViewById(R.id.segment_control);
        segmentControl.setOnSegmentControlClickListener(new HotNewsIndexListener(this));

        progressBar = (CircleProgressBar)view.findViewById(R.id.loadingView);

        // Three colors for the loading spinner.
        progressBar.setColorSchemeResources(R.color.green_light,R.color.orange_light,R.color.red_light);

        // The adapter gets imageClickListener as it is now, which is null unless
        // setImageClickListener was called first. Later calls reach it through setListener.
        adapter = new NewsAdapter(getActivity(), imageClickListener, serviceProvider);
        listView.setAdapter(adapter);

        // Hidden here, then shown again straight away by loadTab(0).
        progressBar.setVisibility(View.GONE);
        loadTab(0);

        return view;
    }

    void loadTab(int pos) {
    	progressBar.setVisibility(View.VISIBLE);  // 显示进度条

        // A position other than 0, 1 or 2 starts no fetch. It still shows the progress bar and
        // resets the adapter's list.
        if (pos == 0) {
            serviceProvider.getNewsRepository().fetchHot(new FetchHotCallback(this));
        } else if (pos == 1) {
            serviceProvider.getNewsRepository().fetchNew(new FetchNewCallback(this));
        } else if (pos == 2) {
            serviceProvider.getNewsRepository().fetchMore(new FetchMoreCallback(this));
        }

        // Passes the list held when this line runs, whatever the fetch started above later
        // delivers.
        adapter.setNewsList(getNewsList());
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
