/*
 * Base for Robolectric tests that run the app against a local MockWebServer, which is started
 * before each test and shut down after it. While a test runs, the server's root URL is held in the
 * system property named by RetrofitClientInstance.SERVER_PROPERTY. A subclass fills bodies by
 * request path, opens the dashboard, waits with waitUntil for the responses to reach the main
 * looper, and then reads the shown fragment's list rows as text.
 */
package com.zensatra;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zensatra.activities.DashboardActivity;
import com.zensatra.retrofit.RetrofitClientInstance;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against a MockWebServer that answers each path with the body put in bodies, and
 * 404 for any other path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * These are keys for bodies and are compared exactly with the request path, including its
     * query string; SCHEDULE ends at "category=", so a test appends the category, as in SCHEDULE +
     * "x".
     */
    protected static final String LIVE = "/cbzandroid/2.0/livematches.json";
    protected static final String NEWS = "/cricbuzz-android/news.json";
    protected static final String SCHEDULE = "/matches?action=get_categories_scheduled_matches&category=";

    /** A body that makes the server drop the connection, as a network failure does. */
    protected static final String DROP = "drop";

    /**
     * The map is concurrent because the dispatcher reads it on the server's own threads while the
     * test thread writes it.
     */
    protected final Map<String, String> bodies = new ConcurrentHashMap<>();
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getPath());
                if (DROP.equals(body)) {
                    // The socket is closed before any response bytes are sent, so the client's
                    // call fails with an I/O error instead of getting a status code.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                // A path with no entry gets 404, while a path mapped to an empty string still gets
                // 200 with an empty body.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // This is set only after start, because server.url needs the bound port.
        System.setProperty(RetrofitClientInstance.SERVER_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws IOException {
        System.clearProperty(RetrofitClientInstance.SERVER_PROPERTY);
        server.shutdown();
    }

    /** A file of the server stand-in's data folder. */
    protected static String data(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", path)), UTF_8);
    }

    /** Runs the main looper, where the responses arrive, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The loop runs at most 500 rounds with a 10 ms pause each, about five seconds in all;
        // each round first runs the tasks queued on the main looper, and the pause gives the
        // network threads time to post more.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app as Android does and turns to the tab. */
    protected static DashboardActivity dashboardOn(int tab) {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        turnTo(activity, tab);
        return activity;
    }

    /** Turns the dashboard's pager to the tab, as a tap on its title does. */
    protected static void turnTo(DashboardActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * This returns the first fragment of the type in the activity's own fragment manager only, so
     * fragments nested inside another fragment are not found, and finding none fails the test.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The rows that the list's adapter makes, bound to their data. */
    protected static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            // A fresh holder is made and bound for every position instead of reading the list's
            // attached children, so items scrolled out of view are included too; passing the
            // position's view type lets an adapter with several row layouts build the right one.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The shown text of a view and its children, a line each. */
    protected static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup gives an empty string, and invisible
        // or gone children are skipped; for example, a row with a shown title and a shown score
        // gives "title\nscore".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                text.append(text.length() > 0 ? "\n" : "").append(text(child));
            }
        }
        return text.toString();
    }

    protected static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row));
        }
        return texts;
    }
}
