/*
 * Holds one scheduled match as Gson reads it from the data array of a Matchlist, with all three
 * fields kept as the server's text.
 */
package com.zensatra.models.matchlist;

/**
 * One scheduled match.
 */
public class Datum {

    private String seriesName;
    private String matchName;
    private String matchDate;

    public String getSeriesName() {
        return seriesName;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchDate() {
        return matchDate;
    }
}
