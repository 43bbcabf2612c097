/*
 * Lists a category's scheduled matches, requested with "get_categories_scheduled_matches" and "3",
 * in the same fragment_cricket layout CricketFragment uses. loadLiveMatchData runs when the
 * user-visible hint turns true, on a swipe, and from the refresh menu item. It does not run on
 * resume, and the list is shown without filtering. On success it creates MatchAdapter or feeds the
 * existing one; an empty, unsuccessful or failed response puts a "No Match Found" placeholder
 * adapter in its place.
 */
package com.zensatra.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensatra.R;
import com.zensatra.adapter.MatchAdapter;
import com.zensatra.adapter.NoInternetConnectionAdapter;
import com.zensatra.models.matchlist.Datum;
import com.zensatra.models.matchlist.Matchlist;
import com.zensatra.retrofit.GetDataService;
import com.zensatra.retrofit.RetrofitClientInstance;
import com.zensatra.utils.Constants;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FootBallFragment extends Fragment {

    /**
     * Same string as in CricketFragment, so both refer to one preferences file.
     */
    public static final String LIVESCORE_PREFERENCES = "livescore_preferences";
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noContentFound;
    private Matchlist matchlist;
    private AdView mAdView;
    private MatchAdapter matchAdapter;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SharedPreferences scoreSharedPreferences;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the refresh menu item.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cricket layout, so the view ids below are those of fragment_cricket.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_cricket, container, false);
        Log.e("on created view", "c");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("on view created", "c");
        initUI(view);
    }

    private void initUI(View view) {

        noContentFound = view.findViewById(R.id.noContentFound);
        scoreSharedPreferences = getActivity().getSharedPreferences(LIVESCORE_PREFERENCES, Context.MODE_PRIVATE);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true makes loadLiveMatchData stop the swipe spinner at once.
                loadLiveMatchData(true);
            }
        });
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.matchesListView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the refresh item is handled; progressBar is hidden again in each callback branch.
        if (id == R.id.action_refresh) {
            progressBar.setVisibility(View.VISIBLE);
            loadLiveMatchData(false);

        }
        return super.onOptionsItemSelected(item);
    }

    private void loadLiveMatchData(boolean isRefresh) {
        // The swipe spinner is stopped before the request starts, not when it ends.
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(Constants.BASE_URL).create(GetDataService.class);
        Call<Matchlist> call = service.getLiveMatches("get_categories_scheduled_matches", "3");
        call.enqueue(new Callback<Matchlist>() {
            @Override
            public void onResponse(Call<Matchlist> call, Response<Matchlist> response) {
                // Retrofit gives a null body for non-2xx responses, which fall to the placeholder
                // below.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {

                        List<Datum> data = response.body().getData();

                        // A new adapter is built when none exists or when the list shows something
                        // else, such as the placeholder. Otherwise the existing one is fed the new
                        // list.
                        if (matchAdapter == null || recyclerView.getAdapter() != matchAdapter) {
                            matchAdapter = new MatchAdapter(getContext(), data);
                            recyclerView.setAdapter(matchAdapter);
                        } else {
                            matchAdapter.setResponse(data);
                            matchAdapter.notifyDataSetChanged();
                        }

                        progressBar.setVisibility(View.GONE);
                        noContentFound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        // A success value other than 1 shows the same placeholder as a failure.
                        recyclerView.setAdapter(new NoInternetConnectionAdapter("No Match Found"));
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.setAdapter(new NoInternetConnectionAdapter("No Match Found"));
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Matchlist> call, Throwable t) {
                // Replacing the adapter here makes the next success build a new MatchAdapter.
                recyclerView.setAdapter(new NoInternetConnectionAdapter("No Match Found"));
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Dropping the adapter makes the check in onResponse true, so each time the page
            // becomes visible a fresh MatchAdapter is built instead of the old one being updated.
            matchAdapter = null;
            loadLiveMatchData(false);
        }
    }
}
