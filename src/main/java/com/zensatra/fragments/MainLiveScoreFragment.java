/*
 * Polls a remote list of current cricket matches every ten seconds while the page is visible,
 * orders it live-first and shows it in a RecyclerView. Whenever a batting side's wicket count
 * rises between two polls, it plays a sound and shows a dialog. mHandler acts as the polling
 * switch: setUserVisibleHint, onPause, onResume and onDestroy create or null it, and each
 * successful response posts m_Runnable again only while it is non-null. PrevMatchList carries the
 * previous poll's matches into the next response for the wicket comparison. A banner ad is loaded
 * in initUI and is paused, resumed and destroyed with the fragment.
 */
package com.zensatra.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.R;
import com.zensatra.adapter.CricketMatchAdapter;
import com.zensatra.models.currentMatch.CurrentMatch;
import com.zensatra.retrofit.GetDataService;
import com.zensatra.retrofit.RetrofitClientInstance;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainLiveScoreFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private ProgressDialog pd;
    private Button wordSearchButton,scheduleButton,matchPredictionButton;
    private CricketMatchAdapter matchAdapter;
    private SharedPreferences scoreSharedPreferences;
    private TextView noContentFound;
    /**
     * Non-null means polling may continue; every path that stops polling removes m_Runnable from
     * it before nulling it.
     */
    private Handler mHandler;
    /**
     * The delay is counted from each successful response, not from the previous request, so with a
     * 2 s reply one cycle takes about 12 s.
     */
    private int timeInterval = 10 * 1000; // refresh interval in milliseconds
    private int fullScreenAdTimeInterval = 30000;
    private Handler fullScreenAdHandler;
    private String xmlData="";

    public static final String LIVESCORE_PREFERENCES = "livescore_preferences";

    private AdView mAdView;
    /**
     * Holds the last response ordered live-first; the same list object is handed to the adapter.
     */
    private List<CurrentMatch> MatchList;
    /**
     * Snapshot of the previous successful poll, matched to new entries by match id.
     */
    private List<CurrentMatch> PrevMatchList;
    private MediaPlayer mp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =   LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_main_live_score, container,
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
        // Starts empty, so the first response after the view is built never raises a wicket
        // dialog.
        PrevMatchList = new ArrayList<>();
        // Created on the main thread, so m_Runnable posted to it also runs there.
        mHandler = new Handler();
        noContentFound = view.findViewById(R.id.noContentFound);
        scoreSharedPreferences = getActivity().getSharedPreferences(LIVESCORE_PREFERENCES, Context.MODE_PRIVATE);
        // Sound played by lostWicketPopUp each time it shows a dialog. A view made again releases
        // the player of the one before it.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getActivity(), R.raw.wicket);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        mAdView = view.findViewById(R.id.adView_score);
        AdRequest request = new AdRequest.Builder().addTestDevice("48D424C06BA6906DEAE8517265B8F90E").build();
        mAdView.loadAd(request);
        // The listener only logs the error code when the banner fails to load; the other callbacks
        // do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Code to be executed when an ad request fails.
                Log.e("failllll === ",i+" 00");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.matchesListView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh item from menu_match_refresh; its action view is wired below.
        inflater.inflate(R.menu.menu_match_refresh, menu);

        final MenuItem alertMenuItem = menu.findItem(R.id.action_refresh);

        // The refresh item uses a custom action view, and taps on such a view do not go through
        // onOptionsItemSelected on their own. The listener forwards them.
        View rootView = alertMenuItem.getActionView();

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(alertMenuItem);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // The list stays hidden until a successful response makes it visible again; a failure
            // or a null body leaves it hidden.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // A manual refresh goes through the same response path, which cancels the pending poll
            // and posts a new one, so the ten-second countdown restarts.
            loadLiveMatchData();
        }

        return super.onOptionsItemSelected(item);
    }



    private void loadLiveMatchData() {

        // A new service object is built from the base address on every poll.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance("http://mapps.cricbuzz.com/cbzandroid/2.0/").create(GetDataService.class);
        Call<List<CurrentMatch>> call = service.getLiveMatches();

        call.enqueue(new Callback<List<CurrentMatch>>() {

            @Override
            public void onResponse(Call<List<CurrentMatch>> call, Response<List<CurrentMatch>> response) {

                // A null body stops polling, since no further run is posted; a manual refresh or
                // the page becoming visible starts it again.
                if (response.body() == null) {
                    noContentFound.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                MatchList = response.body();
                List<CurrentMatch> liveList = new ArrayList<>();
                List<CurrentMatch> preList = new ArrayList<>();
                List<CurrentMatch> otherList = new ArrayList<>();
                // Order matches: live first, then previews, then the rest
                for(int i=0;i<MatchList.size();i++) {

                    // inprogress and tea count as live, preview comes next, and any other state
                    // goes last, all compared ignoring case; within each group the response order
                    // is kept. Example: states complete, Preview, tea arrive and come out as tea,
                    // Preview, complete.
                    if(MatchList.get(i).getHeader().getMchState().equalsIgnoreCase("inprogress") || MatchList.get(i).getHeader().getMchState().equalsIgnoreCase("tea")) {
                        liveList.add(MatchList.get(i));
                    }
                    else{
                        if(MatchList.get(i).getHeader().getMchState().equalsIgnoreCase("preview")){
                            preList.add(MatchList.get(i));

                        }
                        else{
                            otherList.add(MatchList.get(i));
                        }
                    }

                }
                MatchList = new ArrayList<>();
                MatchList.addAll(liveList);
                MatchList.addAll(preList);
                MatchList.addAll(otherList);
                // Stores the string form of the response body, in its unsorted order, under
                // score_data.
                scoreSharedPreferences.edit().putString("score_data",response.body().toString()).apply();
                // Announces each wicket that a batting side lost since the previous poll.
                for (CurrentMatch match : MatchList) {
                    // Example: a match with id X had 2 wickets in the previous poll and now has 3,
                    // so one dialog reads Lost 3rd Wicket; a jump from 2 to 4 still shows only one
                    // dialog, for the 4th. Matches absent from the previous poll are skipped.
                    for (CurrentMatch prev : PrevMatchList) {
                        if (match.getMatchId().equals(prev.getMatchId()) && match.getBatTeamWickets() > prev.getBatTeamWickets()) {
                            lostWicketPopUp(match.getBatTeamName(), match.getBatTeamWickets());
                        }
                    }
                }
                // A shallow copy of the ordered list, so reassigning MatchList on the next
                // response leaves this snapshot unchanged.
                PrevMatchList = new ArrayList<>(MatchList);

                // The adapter is nulled each time the page becomes visible, so the first response
                // after that attaches a new one; later responses replace its data and redraw every
                // row.
                if (matchAdapter == null) {
                    matchAdapter = new CricketMatchAdapter(getContext(), MatchList);
                    recyclerView.setAdapter(matchAdapter);
                } else {
                    matchAdapter.setResponse(MatchList);
                    matchAdapter.notifyDataSetChanged();
                }
                // The handler is null once the fragment is hidden, paused or destroyed. A response
                // arriving after that does not restart polling. Each successful response replaces
                // the pending run with exactly one further run.
                if(mHandler!=null) {
                    Log.e("posty","cll");
                    mHandler.removeCallbacks(m_Runnable);
                    mHandler.postDelayed(m_Runnable, timeInterval);
                }
                progressBar.setVisibility(View.GONE);
                noContentFound.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Call<List<CurrentMatch>> call, Throwable t) {
                // No run is posted here, so after a network or parse error polling stops until a
                // manual refresh or the page becoming visible again.
                noContentFound.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }


        });

    }


    /**
     * Each run sends one request; only a successful, non-null response posts the next run, and it
     * removes any pending one first, so at most one poll waits on the handler.
     */
    final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            loadLiveMatchData();
            Log.e("runnable","call");
        }
    };

    /**
     * Plays the wicket sound, then shows a dialog naming the side and the wicket as an ordinal:
     * 1st, 2nd and 3rd are spelled out, and any other count gets th, e.g. 4 gives 4th and 10 gives
     * 10th.
     */
    private void lostWicketPopUp(String team,int wicketCount){
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        mp.start();
        alertDialog.setTitle("Live Score");
        String msg = "";
        if(wicketCount == 1){
            msg = team+" Lost 1st Wicket";
        }
        else if(wicketCount == 2){
            msg = team+" Lost 2nd Wicket";
        }
        else if(wicketCount == 3){
            msg = team+" Lost 3rd Wicket";
        }
        else {
            msg = team+" Lost "+(wicketCount)+"th Wicket";
        }

        alertDialog.setMessage(msg);
        // The only button just dismisses the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }

        });
        alertDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("visible live",isVisibleToUser+" ");
        // On becoming visible, this drops the adapter and any poll pending on the old handler,
        // creates a fresh handler and loads at once. On hiding, it removes the pending poll and
        // nulls the handler so responses stop rescheduling.
        if (isVisibleToUser) {
            matchAdapter=null;
            if (mHandler != null) {
                mHandler.removeCallbacks(m_Runnable);
            }
            mHandler=new Handler();

            loadLiveMatchData();
        }else if(mHandler!=null) {
            mHandler.removeCallbacks(m_Runnable);

            mHandler = null;

        }
    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            // Pauses the banner along with the fragment; onResume resumes it.
            mAdView.pause();
        }
        Log.e("pause", "Main live score");
        // Stops polling while paused; a response still in flight finds the handler null and posts
        // nothing.
        if(mHandler!=null) {
            mHandler.removeCallbacks(m_Runnable);

            mHandler = null;

        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        Log.e("resume","Main live score");
        // Only restarts polling if the fragment is visible and onPause or hiding cleared the
        // handler. The first run comes after timeInterval, not immediately.
        if(mHandler==null && getUserVisibleHint()){
            mHandler = new Handler();
            mHandler.postDelayed(m_Runnable,timeInterval);
        }
    }


    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        // Stops polling and releases the sound player along with the banner when the fragment is
        // destroyed.
        if(mHandler!=null) {
            mHandler.removeCallbacks(m_Runnable);

            mHandler = null;

        }
        if (mp != null) {
            mp.release();
        }

        super.onDestroy();
    }

}
