/*
 * Checks the cricket, football and hockey tabs, which list the scheduled matches of categories 2,
 * 3 and 4, against bodies built by matches. It covers the cricket tab dropping group entries and
 * its closable group card, the refresh menu item, reloads after a tab's view is made again, and
 * the two failure states. Every served match has the date Dec 28, so each row reads match, series,
 * then date.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.activities.DashboardActivity;
import com.zensatra.fragments.CricketFragment;
import com.zensatra.fragments.FootBallFragment;
import com.zensatra.fragments.HockeyFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ScheduleTest extends ServerTest {

    /**
     * Takes series and match names in pairs and builds a success response; an odd count throws on
     * the missing match name. Example: matches with Asia Cup and SL vs BAN gives one entry with
     * those names and the fixed date.
     */
    private static String matches(String... seriesAndMatch) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < seriesAndMatch.length; i += 2) {
            data.append(i > 0 ? "," : "").append("{\"seriesName\":\"").append(seriesAndMatch[i])
                    .append("\",\"matchName\":\"").append(seriesAndMatch[i + 1]).append("\",\"matchDate\":\"Dec 28\"}");
        }
        return "{\"success\":1,\"data\":[" + data + "]}";
    }

    @Test
    public void cricketTabListsCategoryTwoWithoutGroupEntriesAndTheClosedCardStaysHidden() {
        // The first entry, named like a group, must be dropped, so SL vs BAN is the only row
        // listed.
        bodies.put(SCHEDULE + "2", matches("New Telegram Grp", "Join us", "Asia Cup", "SL vs BAN"));
        DashboardActivity activity = dashboardOn(1);
        View view = fragment(activity, CricketFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Collections.singletonList("SL vs BAN\nAsia Cup\nDec 28"), texts(list));

        view.findViewById(R.id.telegram_relative_grp).performClick();
        // Tapping the card must open the group link as a view intent.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://t.me/sample_group", link.getDataString());

        view.findViewById(R.id.ic_close).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.telegram_grp).getVisibility());
        // A fresh dashboard must keep the card hidden, so closing it must be stored and not only
        // change the view.
        View restarted = fragment(dashboardOn(1), CricketFragment.class).getView();
        assertEquals(View.GONE, restarted.findViewById(R.id.telegram_grp).getVisibility());
        // After this sequence of taps, the test expects the ads_used count in CricketFragment's
        // preferences to be 2.
        assertEquals(2, activity.getSharedPreferences(CricketFragment.LIVESCORE_PREFERENCES, Context.MODE_PRIVATE)
                .getInt("ads_used", 0));
    }

    @Test
    public void footballTabListsCategoryThreeAsServed() {
        // Football keeps entries named like a group, in any letter case, so the filtering belongs
        // to the cricket tab alone.
        bodies.put(SCHEDULE + "3", matches("Premier League", "Arsenal vs Chelsea", "NEW TELEGRAM GRP", "Join us"));
        RecyclerView list = fragment(dashboardOn(2), FootBallFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Arsenal vs Chelsea\nPremier League\nDec 28", "Join us\nNEW TELEGRAM GRP\nDec 28"),
                texts(list));
    }

    @Test
    public void hockeyTabListsCategoryFour() {
        bodies.put(SCHEDULE + "4", matches("Hockey India League", "Delhi vs Punjab"));
        RecyclerView list = fragment(dashboardOn(3), HockeyFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Collections.singletonList("Delhi vs Punjab\nHockey India League\nDec 28"), texts(list));
    }

    @Test
    public void listsShowTheNextLoadAfterTheirViewIsMadeAgainOrALoadFailed() {
        bodies.put(SCHEDULE + "2", matches("Asia Cup", "SL vs BAN"));
        bodies.put(SCHEDULE + "3", matches("Premier League", "Arsenal vs Chelsea"));
        DashboardActivity activity = dashboardOn(1);
        RecyclerView first = fragment(activity, CricketFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> first.getAdapter() != null);
        // Tab 4 is beyond one page's reach from tab 1, so the cricket view is destroyed; back on
        // tab 1, the new view must still receive the next load.
        turnTo(activity, 4);
        turnTo(activity, 1);
        // Looked up again because the old list belonged to the destroyed view.
        RecyclerView cricket = fragment(activity, CricketFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> texts(cricket).equals(Collections.singletonList("SL vs BAN\nAsia Cup\nDec 28")));

        turnTo(activity, 2);
        RecyclerView football = fragment(activity, FootBallFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> football.getAdapter() != null);
        // A success flag of 0 with no data is a failed load, which must show the No Match Found
        // row.
        bodies.put(SCHEDULE + "3", "{\"success\":0,\"data\":[]}");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> texts(football).equals(Collections.singletonList("No Match Found")));
        // After a failure, the next refresh must show real rows again, so a failure must not block
        // later loads.
        bodies.put(SCHEDULE + "3", matches("La Liga", "Real Madrid vs Sevilla"));
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> texts(football).equals(Collections.singletonList("Real Madrid vs Sevilla\nLa Liga\nDec 28")));
    }

    @Test
    public void failedLoadsShowNoMatchFoundOrTheEmptyText() {
        bodies.put(SCHEDULE + "2", "{\"success\":0,\"data\":[]}");
        DashboardActivity activity = dashboardOn(1);
        RecyclerView cricket = fragment(activity, CricketFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> texts(cricket).equals(Collections.singletonList("No Match Found")));

        turnTo(activity, 2);
        RecyclerView football = fragment(activity, FootBallFragment.class).getView().findViewById(R.id.matchesListView);
        waitUntil(() -> texts(football).equals(Collections.singletonList("No Match Found")));

        // No body is served for category 4, and hockey shows that failure through its
        // noContentFound view instead of a message row.
        turnTo(activity, 3);
        View hockey = fragment(activity, HockeyFragment.class).getView();
        waitUntil(() -> hockey.findViewById(R.id.noContentFound).getVisibility() == View.VISIBLE);
    }
}
