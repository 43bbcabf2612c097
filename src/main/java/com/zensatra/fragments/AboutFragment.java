/*
 * Shows the details of one match, fetched asynchronously for the path passed in the fragment
 * arguments under "dataPath". onCreateView reads that path, and onViewCreated binds the views,
 * attaches InfoAdapter and starts fetchInfo. A successful response is kept in matchDetail, and
 * updateUI rebuilds the shared infos list from it, which InfoAdapter reads by position. A swipe
 * runs fetchInfo again. Tapping a team row opens MatchSquadsActivity with matchDetail serialized
 * to JSON by Gson and a position of 0 or 1.
 */
package com.zensatra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensatra.R;
import com.zensatra.activities.MatchSquadsActivity;
import com.zensatra.models.matchDetail.Info;
import com.zensatra.models.matchDetail.MatchDetail;
import com.zensatra.retrofit.GetDataService;
import com.zensatra.retrofit.RetrofitClientInstance;
import com.zensatra.utils.DateConverter;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFragment extends Fragment {

    /**
     * Set only from the arguments; stays null when none were given and is then passed to the
     * request as it is.
     */
    String dataPath;
    RecyclerView rvInfo;
    TextView tvMessage;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last successful response. Both updateUI and the team click listeners read it.
     */
    MatchDetail matchDetail;
    TextView tvTeam1, tvTeam2;
    LinearLayout llTeam1, llTeam2, llSquads, llInfo;
    /**
     * Scratch reference reused by updateUI while building rows; each row still gets its own Info
     * object.
     */
    Info info;
    /**
     * Rows shown by InfoAdapter. Only updateUI changes them, and it then calls
     * notifyDataSetChanged.
     */
    ArrayList<Info> infos = new ArrayList<>();
    InfoAdapter infoAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Arguments are read here, before the view exists, so dataPath is ready when onViewCreated
        // calls fetchInfo.
        if (getArguments() != null) {
            dataPath = getArguments().getString("dataPath");
        }
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before the layout manager, adapter and listeners are set on them.
        initViews(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvInfo.setLayoutManager(layoutManager);
        infoAdapter = new InfoAdapter();
        rvInfo.setAdapter(infoAdapter);


        // First load runs as soon as the view exists; later loads come only from a swipe.
        fetchInfo();

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        llTeam1.setOnClickListener(new Team1ClickListener());
        llTeam2.setOnClickListener(new Team2ClickListener());
    }

    private void fetchInfo() {

        // Clears any earlier error message and shows the spinner for the new attempt.
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        // A service is built for each call from a fixed base URL. dataPath then picks the match on
        // that service.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance( "http://mapps.cricbuzz.com/cbzandroid/3.0/").create(GetDataService.class);
        Call<MatchDetail> call = service.apiGetMatchDetail(dataPath);
        call.enqueue(new Callback<MatchDetail>() {
            @Override
            public void onResponse(Call<MatchDetail> call, Response<MatchDetail> response) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Retrofit gives a null body for non-2xx responses, so this branch also covers
                // server errors. That path hides the whole list and shows the message.
                if (response.body() != null) {
                    matchDetail = response.body();
                    // Makes the list visible again in case an earlier null body hid it.
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    updateUI();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tvMessage.setText("Something went wrong! \nPlease try after some time");
                }
            }

            @Override
            public void onFailure(Call<MatchDetail> call, Throwable t) {
                // Stops the spinner and shows the message; the list stays, so a swipe retries.
                swipeRefreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        });
    }

    private void updateUI() {
        // Info and squads blocks stay hidden from initViews until the first successful response
        // reaches here.
        llInfo.setVisibility(View.VISIBLE);
        llSquads.setVisibility(View.VISIBLE);
        tvTeam1.setText(matchDetail.getTeam1().getName());
        tvTeam2.setText(matchDetail.getTeam2().getName());

        // Clearing first makes a refresh replace the rows instead of appending a second copy.
        infos.clear();

        // Match, Series and Toss rows are added only when their text is non-empty, while Date,
        // Time and Venue are always added. The list therefore holds between 3 and 6 rows.
        if (!matchDetail.getHeader().getMnum().isEmpty()) {
            // A fresh Info per row is needed because the list keeps references. Reusing one object
            // would make every row show the last title and description set.
            info = new Info();
            info.setTitle("Match");
            info.setDescription(matchDetail.getHeader().getMnum());
            infos.add(info);
        }

        if (!matchDetail.getSrs().isEmpty()) {
            info = new Info();
            info.setTitle("Series");
            info.setDescription(matchDetail.getSrs());
            infos.add(info);
        }

        info = new Info();
        info.setTitle("Date");
        // Appending "000" as text turns a start_time of 1600000000 into "1600000000000", a
        // thousand times larger, before DateConverter formats it.
        info.setDescription(DateConverter.FormatDate("EEE, MMM dd", String.format("%s000", matchDetail.getHeader().getStart_time())));
        infos.add(info);

        info = new Info();
        info.setTitle("Time");
        // Same scaled start time as the Date row, formatted as a 12-hour clock time.
        info.setDescription(DateConverter.FormatDate("hh:mm a", String.format("%s000", matchDetail.getHeader().getStart_time())));
        infos.add(info);

        if (!matchDetail.getHeader().getTW().isEmpty()){
        info = new Info();
        info.setTitle("Toss");
        // Joins the toss winner and decision with a hyphen.
        info.setDescription(matchDetail.getHeader().getTW() + "-" + matchDetail.getHeader().getDecisn());
        infos.add(info);
        }

        info = new Info();
        info.setTitle("Venue");
        // Ground and city are joined by a bare comma with no space.
        info.setDescription(matchDetail.getHeader().getGrnd() + "," +matchDetail.getHeader().getVcity());
        infos.add(info);

        // One full redraw suffices, since the whole list was rebuilt.
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void initViews(View view) {
        rvInfo = view.findViewById(R.id.rvInfo);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        tvTeam1 = view.findViewById( R.id.tvTeam1 );
        tvTeam2 = view.findViewById( R.id.tvTeam2 );
        llTeam1 = view.findViewById( R.id.llTeam1 );
        llTeam2 = view.findViewById( R.id.llTeam2 );
        llSquads = view.findViewById( R.id.llSquads );
        llInfo = view.findViewById( R.id.llInfo );

        // Hidden until updateUI runs, so nothing of the match shows before data arrives.
        llInfo.setVisibility(View.GONE);
        llSquads.setVisibility(View.GONE);

    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Same path as the first load. fetchInfo sets the spinner and clears the message
            // itself.
            fetchInfo();
        }
    }

    /**
     * Reads the outer infos list directly rather than holding a copy. Changes to infos only show
     * after notifyDataSetChanged.
     */
    class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same item layout whatever the viewType, so each holder is a
            // MyViewHolder.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_info, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.tvTitle.setText(infos.get(position).getTitle());
            myHolder.tvDescription.setText(infos.get(position).getDescription());
        }

        @Override
        public int getItemCount() {
            return infos.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvDescription;

            public MyViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tvTitle1);
                tvDescription = view.findViewById(R.id.tvDescription1);
            }
        }
    }

    class Team1ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Position 0 marks the first team for MatchSquadsActivity. The whole matchDetail
            // travels as a JSON string extra.
            startActivity(new Intent(getActivity(), MatchSquadsActivity.class)
                    .putExtra("matchDetails", new Gson().toJson(matchDetail))
                    .putExtra("position", 0));
        }
    }

    class Team2ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same as the first team's listener, but with position 1.
            startActivity(new Intent(getActivity(), MatchSquadsActivity.class)
                    .putExtra("matchDetails", new Gson().toJson(matchDetail))
                    .putExtra("position", 1));
        }
    }
}
