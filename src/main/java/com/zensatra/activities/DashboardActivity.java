/*
 * Builds the five-tab home screen and holds one interstitial ad that any code can show through the
 * static showInterstitial. onCreate loads the first ad, then gives the ViewPager an adapter that
 * makes a new fragment for each position. The adapter takes its page count and titles from the
 * tab_titles string array, so that array and the switch in getItem must list the tabs in the same
 * order.
 */
package com.zensatra.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zensatra.R;
import com.zensatra.fragments.CricketFragment;
import com.zensatra.fragments.FootBallFragment;
import com.zensatra.fragments.HockeyFragment;
import com.zensatra.fragments.MainLiveScoreFragment;
import com.zensatra.fragments.NewsFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: five tabs in a ViewPager. The fragments load in setUserVisibleHint, so the pager
 * tells them which page is shown.
 */
public class DashboardActivity extends AppCompatActivity {

    /** True until the Cricket tab has set up its view. */
    public static boolean AppJustOpened = true;

    /**
     * Static so that showInterstitial can reach it without an activity; each onCreate replaces it
     * with an ad tied to the newest activity, and it stays null until the first onCreate runs.
     */
    private static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        ViewPager viewPager = findViewById(R.id.pager);
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older contract, in which the pager also resumes
        // the pages next to the shown one, and only the hint marks which page is in view.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Every position from 4 up falls to the news tab, so with five titles position 4
                // is the last page.
                switch (position) {
                    case 0:
                        return new MainLiveScoreFragment();
                    case 1:
                        return new CricketFragment();
                    case 2:
                        return new FootBallFragment();
                    case 3:
                        return new HockeyFragment();
                    default:
                        return new NewsFragment();
                }
            }

            @Override
            public int getCount() {
                // The array length, not the switch, sets the tab count: a sixth title would add a
                // second news tab.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /** Shows the full-screen ad when one has loaded, then asks for the next one. */
    public static void showInterstitial() {
        // The null check covers a call made before any onCreate; an ad that has not loaded yet is
        // skipped silently and is not queued for later.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // An interstitial shows only once, so the next one is requested at once for the
            // following call.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
