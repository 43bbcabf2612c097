/*
 * Shows one team's name and its players, one to a line, after parsing the match detail that the
 * caller sends as JSON in the matchDetails extra.
 */
package com.zensatra.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zensatra.R;
import com.zensatra.models.matchDetail.MatchDetail;
import com.zensatra.models.matchDetail.Team;
import com.google.gson.Gson;

/**
 * One team's squad, from the "matchDetails" JSON and the team's "position" (0 or 1).
 */
public class MatchSquadsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_squads);

        // The matchDetails extra and the chosen team are both required, because neither is checked
        // before use.
        MatchDetail matchDetail = new Gson().fromJson(getIntent().getStringExtra("matchDetails"), MatchDetail.class);
        // Any position other than 0 picks the second team, so both 1 and 5 show team2.
        Team team = getIntent().getIntExtra("position", 0) == 0 ? matchDetail.getTeam1() : matchDetail.getTeam2();
        ((TextView) findViewById(R.id.tvTeamName)).setText(team.getName());
        ((TextView) findViewById(R.id.tvPlayers)).setText(TextUtils.join("\n", team.getSquad()));
    }
}
