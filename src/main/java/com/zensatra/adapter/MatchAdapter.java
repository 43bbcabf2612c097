/*
 * Binds scheduled matches to two-line rows, with the match name above its series and date. Rows
 * have no tap handling, and setResponse swaps the list without notifying, so the caller must
 * refresh the view itself.
 */
package com.zensatra.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.models.matchlist.Datum;

import java.util.List;

/**
 * Scheduled matches: the match, then its series and date.
 */
public class MatchAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private List<Datum> data;

    public MatchAdapter(Context context, List<Datum> data) {
        this.data = data;
    }

    public void setResponse(List<Datum> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(parent, android.R.layout.simple_list_item_2);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        Datum datum = data.get(position);
        holder.text1.setText(datum.getMatchName());
        // Example: series Asia Cup, match SL vs BAN and date Dec 28 give SL vs BAN in text1, and
        // Asia Cup above Dec 28 in text2.
        holder.text2.setText(datum.getSeriesName() + "\n" + datum.getMatchDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
