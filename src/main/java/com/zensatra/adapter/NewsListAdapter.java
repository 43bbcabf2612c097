/*
 * Shows each headline of a News response in a one-line row, reading the list again from the News
 * object on every bind and every count.
 */
package com.zensatra.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.models.news.News;

/**
 * One headline a row.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private final News news;

    public NewsListAdapter(News news, Context context) {
        this.news = news;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_1 has no text2, so RowViewHolder's text2 stays null here and is never
        // used.
        return new RowViewHolder(parent, android.R.layout.simple_list_item_1);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        holder.text1.setText(news.getNewsList().get(position).getHeadline());
    }

    @Override
    public int getItemCount() {
        // The News given must carry a newsList, since its size is read directly.
        return news.getNewsList().size();
    }
}
