/*
 * Lists a category's scheduled matches in a RecyclerView, requested with the action
 * "get_categories_scheduled_matches" and the argument "2". loadLiveMatchData runs on every resume,
 * whenever the user-visible hint turns true, on a swipe and from the refresh menu item; each
 * trigger starts its own request. Entries whose series name is "NEW TELEGRAM GRP", ignoring case,
 * are dropped before display. The view also shows a dismissible card that opens a group link; its
 * dismissal is kept in shared preferences, so it stays hidden on later views. Creating the view
 * clears DashboardActivity.AppJustOpened.
 */
package com.zensatra.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensatra.R;
import com.zensatra.activities.DashboardActivity;
import com.zensatra.adapter.MatchAdapter;
import com.zensatra.adapter.NoInternetConnectionAdapter;
import com.zensatra.models.matchlist.Datum;
import com.zensatra.models.matchlist.Matchlist;
import com.zensatra.retrofit.GetDataService;
import com.zensatra.retrofit.RetrofitClientInstance;
import com.zensatra.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CricketFragment extends Fragment {

    /**
     * FootBallFragment uses the same name, so both fragments open the same preferences file.
     */
    public static final String LIVESCORE_PREFERENCES = "livescore_preferences";
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noContentFound;
    private Matchlist matchlist;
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_cricket, container, false);
        Log.e("on created view", "c");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("on view created", "c");
        // Cleared on every view creation, not only the first.
        DashboardActivity.AppJustOpened = false;
        initUI(view);
    }

    private void initUI(View view) {

        noContentFound = view.findViewById(R.id.noContentFound);
        // getActivity is attached while onViewCreated runs, so the preferences can be opened here.
        scoreSharedPreferences = getActivity().getSharedPreferences(LIVESCORE_PREFERENCES, Context.MODE_PRIVATE);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true makes loadLiveMatchData stop the swipe spinner at once, before the request
                // returns.
                loadLiveMatchData(true);
            }
        });

        // Adds one per view creation; with the default of 0 the first stored value is 1.
        int adsUsed = scoreSharedPreferences.getInt("ads_used", 0) + 1;
        scoreSharedPreferences.edit().putInt("ads_used", adsUsed).apply();
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.matchesListView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        CardView teleCardView = view.findViewById(R.id.telegram_grp);
        RelativeLayout relativeLayout = view.findViewById(R.id.telegram_relative_grp);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW lets the system pick an app that can open the link.
                i.setData(Uri.parse("http://t.me/sample_group"));
                startActivity(i);
            }
        });
        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                teleCardView.setVisibility(View.GONE);
                // Storing "no" under "yes" makes the check below hide the card on every later
                // view.
                scoreSharedPreferences.edit().putString("yes", "no").apply();

            }
        });

        // The default "yes" keeps the card visible until the close button has been tapped once.
        if(scoreSharedPreferences.getString("yes", "yes").equalsIgnoreCase("yes")) {
            teleCardView.setVisibility(View.VISIBLE);
        } else {
            teleCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the refresh item is handled; the result of super is still returned for every item.
        if (id == R.id.action_refresh) {
            // The menu path is the only one that shows progressBar; each callback branch hides it
            // again.
            progressBar.setVisibility(View.VISIBLE);
            loadLiveMatchData(false);

        }
        return super.onOptionsItemSelected(item);
    }

    private void loadLiveMatchData(boolean isRefresh) {
        if (isRefresh) {
            // The swipe spinner is stopped before the request starts, so a swipe shows no progress
            // while loading.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(Constants.BASE_URL).create(GetDataService.class);
        // FootBallFragment makes the same call with "3" in place of "2".
        Call<Matchlist> call = service.getLiveMatches("get_categories_scheduled_matches", "2");
        call.enqueue(new Callback<Matchlist>() {
            @Override
            public void onResponse(Call<Matchlist> call, Response<Matchlist> response) {
                // Retrofit gives a null body for non-2xx responses, so those land in the outer
                // else.
                if (response.body() != null) {
                    // Only a success value of exactly 1 shows matches; any other value gets the
                    // "No Match Found" placeholder.
                    if (response.body().getSuccess() == 1) {

                        List<Datum> data = response.body().getData();
                        List<Datum> datums = new ArrayList<>();
                        // Copies into a new list so the response list is not changed. For example,
                        // three entries with one named "New Telegram Grp" leave two.
                        for (int i = 0; i < data.size(); i++) {
                            if (!data.get(i).getSeriesName().equalsIgnoreCase("NEW TELEGRAM GRP")) {
                                datums.add(data.get(i));
                            }
                        }

                        // The adapter is built once and then fed new data, and built again when
                        // the list shows another (a placeholder, or a view made again).
                        if (matchAdapter == null || recyclerView.getAdapter() != matchAdapter) {
                            matchAdapter = new MatchAdapter(getContext(), datums);
                            recyclerView.setAdapter(matchAdapter);
                        } else {
                            matchAdapter.setResponse(datums);
                            matchAdapter.notifyDataSetChanged();
                        }

                        progressBar.setVisibility(View.GONE);
                        noContentFound.setVisibility(View.GONE);
                        // The list is shown again in case it was hidden, and the empty-content
                        // text is hidden.
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        // Swapping in the placeholder adapter means the next success builds a new
                        // MatchAdapter, as the check above requires.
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
                // Network failures show the same placeholder as an empty or unsuccessful response.
                recyclerView.setAdapter(new NoInternetConnectionAdapter("No Match Found"));
                progressBar.setVisibility(View.GONE);

            }
        });
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("prediction , " , ""+isVisibleToUser);

        // Loads only when the page turns visible, not when it is hidden.
        if (isVisibleToUser) {
            loadLiveMatchData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including returning from another activity.
        loadLiveMatchData(false);
    }
}
