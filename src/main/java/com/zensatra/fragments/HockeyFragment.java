/*
 * Fetches a list of scheduled matches from a remote service and shows it in a RecyclerView, with a
 * swipe gesture and a refresh menu item for reloading. initUI binds the views once the layout
 * exists, and setUserVisibleHint drops the adapter and loads again whenever the page becomes
 * visible. loadLiveMatchData enqueues an asynchronous Retrofit call. Its callback either builds
 * the adapter or hands it new data, then switches between the list, the progress bar and the
 * empty-state text.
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

/**
 * The adapter field survives between loads, so it decides whether a response creates a new adapter
 * or updates the existing one.
 */
public class HockeyFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private MatchAdapter matchAdapter;
    private SharedPreferences scoreSharedPreferences;
    private TextView noContentFound;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Preferences file name; MainLiveScoreFragment declares the same value, so both open the same
     * file.
     */
    public static final String LIVESCORE_PREFERENCES = "livescore_preferences";

    private Matchlist matchlist;
    private AdView mAdView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the host does not route menu callbacks such as onOptionsItemSelected
        // to this fragment.
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =   LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_cricket, container,
                        false);

        Log.e("on created view", "c");
        return view ;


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
        // A swipe passes true, which hides the swipe indicator as soon as the request is sent
        // rather than when it completes.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLiveMatchData(true);
            }
        });

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.matchesListView);
        // Tells the RecyclerView that adapter changes do not alter its own size, which lets it
        // skip some layout work on data updates.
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

        if (id == R.id.action_refresh) {
            // The progress bar is shown before loading; every branch of the callback hides it
            // again.
            progressBar.setVisibility(View.VISIBLE);
            loadLiveMatchData(false);
        }

        return super.onOptionsItemSelected(item);
    }



    private void loadLiveMatchData(boolean isRefresh) {
        // isRefresh only controls the swipe indicator; the request is the same for both callers.
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(Constants.BASE_URL).create(GetDataService.class);
        // The two string arguments go to the service unchanged; the reply is parsed into a
        // Matchlist.
        Call<Matchlist> call = service.getLiveMatches("get_categories_scheduled_matches", "4");

        call.enqueue(new Callback<Matchlist>() {

            @Override
            public void onResponse(Call<Matchlist> call, Response<Matchlist> response) {

                // Retrofit leaves the body null for an unsuccessful HTTP status, so that case
                // shows the empty-state text like a failed call.
                if (response.body() != null) {

                    // Only a success value of exactly 1 fills the list; any other value shows the
                    // empty-state text and leaves the list's visibility as it was.
                    if (response.body().getSuccess() == 1) {

                        List<Datum> datum = response.body().getData();

                        // The first good response after the adapter was nulled builds and attaches
                        // a new adapter; later ones swap the data in and redraw every row.
                        if (matchAdapter == null) {
                            matchAdapter = new MatchAdapter(getContext(), datum);
                            recyclerView.setAdapter(matchAdapter);
                        } else {
                            matchAdapter.setResponse(datum);
                            matchAdapter.notifyDataSetChanged();
                        }
                        progressBar.setVisibility(View.GONE);
                        noContentFound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        noContentFound.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    noContentFound.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }


            }
            @Override
            public void onFailure(Call<Matchlist> call, Throwable t) {
                // Reached on network errors or when the body cannot be parsed; the list keeps
                // whatever it showed before.
                noContentFound.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Nulling the adapter makes the coming response attach a fresh one instead of updating
            // the old one.
            matchAdapter=null;
            loadLiveMatchData(false);
        }
    }


}
