/*
 * Checks that the dashboard offers five tabs in the order Live, Cricket, Football, Hockey, News,
 * and that turning to each tab gives its fragment a created view.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zensatra.activities.DashboardActivity;
import com.zensatra.fragments.CricketFragment;
import com.zensatra.fragments.FootBallFragment;
import com.zensatra.fragments.HockeyFragment;
import com.zensatra.fragments.MainLiveScoreFragment;
import com.zensatra.fragments.NewsFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DashboardActivityTest extends ServerTest {

    @Test
    public void opensOnFiveTabsEachWithItsFragmentsView() {
        DashboardActivity activity = dashboardOn(0);
        ViewPager pager = activity.findViewById(R.id.pager);
        String[] titles = {"Live", "Cricket", "Football", "Hockey", "News"};
        List<Class<? extends Fragment>> fragments = Arrays.asList(MainLiveScoreFragment.class, CricketFragment.class,
                FootBallFragment.class, HockeyFragment.class, NewsFragment.class);

        assertEquals(5, pager.getAdapter().getCount());
        for (int tab = 0; tab < 5; tab++) {
            // The test turns to the tab first, because the pager only makes the pages near the
            // current one, so a distant tab's fragment may have no view until it is shown.
            turnTo(activity, tab);
            assertEquals(titles[tab], pager.getAdapter().getPageTitle(tab));
            assertNotNull(fragment(activity, fragments.get(tab)).getView());
        }
    }
}
