/*
 * Inflates a platform list-item layout into the parent and keeps its text views for this package's
 * adapters to fill.
 */
package com.zensatra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the platform's one- or two-line list item layout.
 */
class RowViewHolder extends RecyclerView.ViewHolder {

    final TextView text1, text2;

    RowViewHolder(ViewGroup parent, int layout) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets fitting layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        text1 = itemView.findViewById(android.R.id.text1);
        // Null with simple_list_item_1, which has only text1.
        text2 = itemView.findViewById(android.R.id.text2);
    }
}
