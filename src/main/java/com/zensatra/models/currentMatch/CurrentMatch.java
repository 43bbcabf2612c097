/*
 * Holds one entry of the live-matches list as Gson fills it, matching field names to JSON keys. It
 * has only getters, because nothing here sets it. The adapters read the header for the row text
 * and the batting fields for the score line.
 */
package com.zensatra.models.currentMatch;

/**
 * One match of the live feed. dataPath is where its details lie, relative to the match-detail feed.
 */
public class CurrentMatch {

    private String matchId;
    private String dataPath;
    private Header header;
    private String batTeamName;
    /**
     * Runs arrive as text and are shown as they are, while wickets are a number, so a missing key
     * leaves 0.
     */
    private String batTeamRuns;
    private int batTeamWickets;

    public String getMatchId() {
        return matchId;
    }

    public String getDataPath() {
        return dataPath;
    }

    public Header getHeader() {
        return header;
    }

    public String getBatTeamName() {
        return batTeamName;
    }

    public String getBatTeamRuns() {
        return batTeamRuns;
    }

    public int getBatTeamWickets() {
        return batTeamWickets;
    }
}
