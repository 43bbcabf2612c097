/*
 * Opens the dashboard on the news tab and checks that the headlines show in the order served, and
 * that a response with no newsList shows a single No News Found row.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.fragments.NewsFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NewsTest extends ServerTest {

    private RecyclerView newsList() {
        RecyclerView list = fragment(dashboardOn(4), NewsFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void newsTabListsTheHeadlines() throws Exception {
        bodies.put(NEWS, data(NEWS));
        assertEquals(Arrays.asList("India bat first in Mumbai", "Cummins: we are ready for spin", "Rain likely on day three"),
                texts(newsList()));
    }

    @Test
    public void showsNoNewsFoundWhenTheListIsMissing() {
        // An empty object leaves newsList null after parsing; the tab must show the message row
        // instead of crashing.
        bodies.put(NEWS, "{}");
        assertEquals(Collections.singletonList("No News Found"), texts(newsList()));
    }
}
