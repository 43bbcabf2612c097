/*
 * Loads a news list from a remote service each time the view is created and again on each swipe.
 * It shows the list through NewsListAdapter or, when nothing arrives, a single row through
 * NoInternetConnectionAdapter. Each response sets a new adapter, so no list state is carried
 * between loads. Becoming visible shows the host activity's interstitial about half the time.
 */
package com.zensatra.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensatra.R;
import com.zensatra.activities.DashboardActivity;
import com.zensatra.adapter.NewsListAdapter;
import com.zensatra.adapter.NoInternetConnectionAdapter;
import com.zensatra.models.news.News;
import com.zensatra.retrofit.GetDataService;
import com.zensatra.retrofit.RetrofitClientInstance;
import com.google.android.gms.ads.AdView;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeContainer;
    AdView mAdView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Menu callbacks are enabled, though both overrides below only call the superclass.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_news_list, container,
                        false);

        // Views are bound here, before getNews is called, because the request's callback uses
        // recyclerView and swipeContainer.
        recyclerView = view.findViewById(R.id.matchesListView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        swipeContainer = view.findViewById(R.id.news_swipe_container);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getNews sets refreshing back to false at once, so the swipe indicator disappears
                // as soon as the request is sent rather than when it finishes.
                swipeContainer.setRefreshing(true);
                getNews();
            }
        });
        // The first load runs on every view creation, so a recreated view fetches again.
        getNews();
        return view;
    }


    private void getNews() {
        swipeContainer.setRefreshing(false);
        // A new service object is built from the base address on every load.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance("http://mapps.cricbuzz.com/cricbuzz-android/").create(GetDataService.class);
        Call<News> call = service.apiGetNews();

        call.enqueue(new Callback<News>() {
            @Override
            public void onResponse(Call<News> call, Response<News> response) {
                // A null body, a null list or an empty list shows the "No News Found" row.
                if(response.body()!=null) {
                if(response.body().getNewsList() != null) {
                    if (response.body().getNewsList().size() > 0) {
                        // A fresh adapter replaces the previous one each time, so the whole list
                        // is redrawn.
                        NewsListAdapter adapter = new NewsListAdapter(response.body(), getContext());
                        recyclerView.setAdapter(adapter);
                    } else {
                        recyclerView.setAdapter(new NoInternetConnectionAdapter("No News Found"));
                    }

            }else{
                    recyclerView.setAdapter(new NoInternetConnectionAdapter("No News Found"));
                }
                }else{
                recyclerView.setAdapter(new NoInternetConnectionAdapter("No News Found"));
            }
            }

            @Override
            public void onFailure(Call<News> call, Throwable t) {
                // A network or parse error shows the same No News Found row as an empty reply.
                recyclerView.setAdapter(new NoInternetConnectionAdapter("No News Found"));
                swipeContainer.setRefreshing(false);
            }
        });


    }





    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    private void initUI(View view) {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // nextInt(2) yields 0 or 1 with equal chance, so roughly every second time the page
            // becomes visible the activity's static showInterstitial runs.
            Random random= new Random();
            if(random.nextInt(2)==0)
                DashboardActivity.showInterstitial();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }


}
