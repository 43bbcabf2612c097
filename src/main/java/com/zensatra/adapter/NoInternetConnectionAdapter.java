/*
 * Shows the given message as the only row of a list that has nothing else to show, in a one-line
 * platform row.
 */
package com.zensatra.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of one row that shows why there is nothing else to list.
 */
public class NoInternetConnectionAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private final String message;

    public NoInternetConnectionAdapter(String message) {
        this.message = message;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(parent, android.R.layout.simple_list_item_1);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        holder.text1.setText(message);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the message, so a list using this adapter never looks empty.
        return 1;
    }
}
