/*
 * Binds the live feed's matches to two-line platform rows and turns a tap on a row into a start of
 * MatchDetailActivity that carries that match's dataPath. The list is held by reference, and
 * setResponse only swaps it, so the caller must notify the adapter after a swap for the rows to
 * change.
 */
package com.zensatra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.activities.MatchDetailActivity;
import com.zensatra.models.currentMatch.CurrentMatch;

import java.util.List;

/**
 * Current matches: the match, then its status and the batting team's score. A tap opens the
 * match's details.
 */
public class CricketMatchAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private final Context context;
    /**
     * Not final, so that setResponse can swap in a newer list; it must not be null, because
     * getItemCount reads its size.
     */
    private List<CurrentMatch> matches;

    public CricketMatchAdapter(Context context, List<CurrentMatch> matches) {
        this.context = context;
        this.matches = matches;
    }

    public void setResponse(List<CurrentMatch> matches) {
        this.matches = matches;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(parent, android.R.layout.simple_list_item_2);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        final CurrentMatch match = matches.get(position);
        holder.text1.setText(match.getHeader().getMchDesc());
        // Example: status Tea break, with batting team WI at 98 runs for 4 wickets, gives Tea
        // break and then WI 98/4 on the next line.
        String detail = match.getHeader().getStatus();
        // A match that has not started has no batting team, so its row shows only the status, as
        // with NZ vs PAK and its start time.
        if (match.getBatTeamName() != null) {
            detail += "\n" + match.getBatTeamName() + " " + match.getBatTeamRuns() + "/" + match.getBatTeamWickets();
        }
        holder.text2.setText(detail);
        // A new listener on each bind captures this row's match, so a recycled row never opens the
        // match it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dataPath travels; MatchDetailActivity hands it on as its fragment's
                // arguments.
                context.startActivity(new Intent(context, MatchDetailActivity.class)
                        .putExtra("dataPath", match.getDataPath()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }
}
