/*
 * Opens one match's details by passing the launching intent's extras, dataPath among them, as the
 * arguments of a new AboutFragment placed in the activity's content view.
 */
package com.zensatra.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensatra.fragments.AboutFragment;

/**
 * Hosts AboutFragment for the match whose "dataPath" extra it is started with.
 */
public class MatchDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            AboutFragment fragment = new AboutFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
