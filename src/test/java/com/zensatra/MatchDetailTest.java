/*
 * Follows a tap on the first live row into MatchDetailActivity and checks the details shown and
 * the squad screen opened from a team. It also checks the error state when the detail has no body
 * or its request fails. Robolectric records started intents instead of starting them, so each one
 * is taken from the shadow and launched by hand.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensatra.activities.DashboardActivity;
import com.zensatra.activities.MatchDetailActivity;
import com.zensatra.activities.MatchSquadsActivity;
import com.zensatra.fragments.AboutFragment;
import com.zensatra.fragments.MainLiveScoreFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchDetailTest extends ServerTest {

    /**
     * The path that the first live match's dataPath leads to, so the body put under it is what the
     * details screen reads.
     */
    private static final String DETAIL = "/cbzandroid/3.0/match/1001/detail.json";

    private AboutFragment detailsOfFirstLiveMatch() {
        DashboardActivity activity = dashboardOn(0);
        RecyclerView list = fragment(activity, MainLiveScoreFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);
        // The tap only records the intent, so the next started activity is built from it and
        // carries the row's dataPath.
        rows(list).get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MatchDetailActivity details = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        return fragment(details, AboutFragment.class);
    }

    @Test
    public void tappingALiveRowShowsItsDetailsAndATeamOpensItsSquad() throws Exception {
        bodies.put(LIVE, data(LIVE));
        bodies.put(DETAIL, data(DETAIL));
        AboutFragment details = detailsOfFirstLiveMatch();
        View view = details.getView();
        RecyclerView info = view.findViewById(R.id.rvInfo);
        // Rows fill only after the detail reply arrives; waiting on the count avoids reading an
        // empty list.
        waitUntil(() -> info.getAdapter().getItemCount() > 0);

        assertEquals("India", ((TextView) view.findViewById(R.id.tvTeam1)).getText().toString());
        assertEquals("Australia", ((TextView) view.findViewById(R.id.tvTeam2)).getText().toString());
        List<String> rows = texts(info);
        List<String> titles = new ArrayList<>();
        for (String row : rows) {
            titles.add(row.split("\n")[0]);
        }
        // Six rows in this order; the Date row is at index 2 and Venue at 5, which the next two
        // checks rely on.
        assertEquals(Arrays.asList("Match", "Series", "Date", "Time", "Toss", "Venue"), titles);
        // The expected date uses the same pattern in the test's default zone, so the check holds
        // in whatever zone the test runs.
        assertEquals("Date\n" + new SimpleDateFormat("EEE, MMM dd").format(new Date(1797840000000L)), rows.get(2));
        // Ground and city are joined with a bare comma.
        assertEquals("Venue\nWankhede Stadium,Mumbai", rows.get(5));

        // Tapping the second team must open the squad screen for team2, by way of position 1.
        view.findViewById(R.id.llTeam2).performClick();
        Intent intent = shadowOf(details.getActivity()).getNextStartedActivity();
        MatchSquadsActivity squad = Robolectric.buildActivity(MatchSquadsActivity.class, intent).setup().get();
        assertEquals("Australia", ((TextView) squad.findViewById(R.id.tvTeamName)).getText().toString());
        // The check on the line break shows that players are joined one to a line, in the order
        // served.
        assertTrue(((TextView) squad.findViewById(R.id.tvPlayers)).getText().toString().contains("P Cummins\nM Starc"));
    }

    @Test
    public void showsSomethingWentWrongWhenTheDetailHasNoBodyOrCannotBeFetched() throws Exception {
        bodies.put(LIVE, data(LIVE));
        // No DETAIL body is put here, so the detail request returns nothing to parse.
        View view = detailsOfFirstLiveMatch().getView();
        TextView message = view.findViewById(R.id.tvMessage);
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertTrue(message.getText().toString().startsWith("Something went wrong!"));
        // The content is hidden behind the message and is not shown empty.
        assertEquals(View.GONE, view.findViewById(R.id.swipeRefreshLayout).getVisibility());

        // DROP makes the request fail outright, which is the other path to the same message.
        bodies.put(DETAIL, DROP);
        View failed = detailsOfFirstLiveMatch().getView();
        TextView failure = failed.findViewById(R.id.tvMessage);
        waitUntil(() -> failure.getVisibility() == View.VISIBLE);
        assertTrue(failure.getText().toString().startsWith("Something went wrong!"));
        // A failure must also stop the refresh spinner, or it would keep spinning.
        assertFalse(((SwipeRefreshLayout) failed.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
