/*
 * Drives the live tab against served feed bodies: row order, refresh, polling every ten seconds,
 * the wicket alert and the empty-feed state. The main looper's clock only moves when a test calls
 * idleFor, so a poll happens only when a test advances ten seconds. settle lets network replies
 * reach the looper without moving time. A shadow of MediaPlayer records every player the app
 * creates, so a test can see that leaving the tab releases the wicket sound.
 */
package com.zensatra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.activities.DashboardActivity;
import com.zensatra.fragments.MainLiveScoreFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class LiveScoreTest extends ServerTest {

    /**
     * Filled by the create listener in order of creation, so index 0 is the first player the app
     * made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void giveTheWicketSoundToMediaPlayer() {
        // The shadow player can only prepare the wicket resource with media info registered for
        // it; 200 is its duration in milliseconds and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zensatra/" + R.raw.wicket),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static View liveView(DashboardActivity activity) {
        return fragment(activity, MainLiveScoreFragment.class).getView();
    }

    @Test
    public void listsLiveMatchesFirstThenPreviewsThenTheRestAndRefreshReloads() throws Exception {
        bodies.put(LIVE, data(LIVE));
        DashboardActivity activity = dashboardOn(0);
        RecyclerView list = liveView(activity).findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);

        // The expected order puts live rows first, then previews, then finished matches, whatever
        // the feed's order. Each string holds the description, the status and, while a team bats,
        // the score line.
        assertEquals(Arrays.asList("IND vs AUS\nDay 1: 2nd Session\nIND 142/2", "SL vs WI\nTea break\nWI 98/4",
                "NZ vs PAK\nStarts at 09:30", "ENG vs SA\nENG won by 5 wickets\nENG 251/5"), texts(list));

        // Only the runs change, so a first row that ends in 150/2 proves the refresh reloaded the
        // feed and rebound the rows.
        bodies.put(LIVE, data(LIVE).replace("\"142\"", "\"150\""));
        refreshItem(activity.getWindow().getDecorView()).performClick();
        waitUntil(() -> texts(list).get(0).endsWith("IND 150/2"));
    }

    @Test
    public void aRefreshKeepsOnePollPendingAndAHiddenTabDoesNotPollOnResume() throws Exception {
        bodies.put(LIVE, data(LIVE));
        // A controller, rather than dashboardOn, lets the test pause and resume the activity
        // later.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        RecyclerView list = liveView(controller.get()).findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);
        refreshItem(controller.get().getWindow().getDecorView()).performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // Counted after the refresh settles: ten more seconds must add exactly one request, so a
        // refresh must replace the pending poll and not add a second one.
        int requests = server.getRequestCount();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals(requests + 1, server.getRequestCount());

        turnTo(controller.get(), 1);
        // With the cricket tab shown, resuming must not restart polling for the hidden live tab,
        // so the changed runs served next must never reach the list.
        controller.pause().resume();
        bodies.put(LIVE, data(LIVE).replace("\"142\"", "\"150\""));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        // A row's text splits into description, status and score, so index 2 is the score line.
        assertEquals("IND 142/2", texts(list).get(0).split("\n")[2]);
    }

    @Test
    public void showsNoContentFoundWhenTheFeedHasNoBody() {
        View view = liveView(dashboardOn(0));
        waitUntil(() -> view.findViewById(R.id.noContentFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void pollsEveryTenSecondsAndTellsOfAWicketLost() throws Exception {
        bodies.put(LIVE, data(LIVE));
        DashboardActivity activity = dashboardOn(0);
        RecyclerView list = liveView(activity).findViewById(R.id.matchesListView);
        waitUntil(() -> list.getAdapter() != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Wickets going from 2 to 3 between two polls is the change the app reports as a wicket
        // lost.
        bodies.put(LIVE, data(LIVE).replace("\"batTeamWickets\": 2", "\"batTeamWickets\": 3"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message numbers the wicket by the new total, so 3 becomes 3rd.
        assertEquals("IND Lost 3rd Wicket", shadowOf(dialog).getMessage().toString());
        assertEquals("IND 142/3", texts(list).get(0).split("\n")[2]);

        // Leaving the live tab and coming back must release the wicket sound's player, which the
        // END state shows.
        turnTo(activity, 2);
        turnTo(activity, 0);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /** Lets the requests under way arrive and be answered, without moving the clock. */
    private static void settle() {
        // Thirty rounds of 10 ms give replies on other threads up to about 300 ms of real time to
        // be posted and run.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** The refresh item's action view in the action bar. */
    private static View refreshItem(View view) {
        // The search goes depth first and returns the first RelativeLayout whose first child reads
        // Refresh, or null if none does.
        if (view instanceof RelativeLayout && ((ViewGroup) view).getChildAt(0) instanceof TextView
                && "Refresh".contentEquals(((TextView) ((ViewGroup) view).getChildAt(0)).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = refreshItem(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
