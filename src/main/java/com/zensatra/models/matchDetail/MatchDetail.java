/*
 * The parsed match-detail response: its header, its srs text and the two teams, between which
 * MatchSquadsActivity chooses by position.
 */
package com.zensatra.models.matchDetail;

public class MatchDetail {

    private Header header;
    private String srs;
    private Team team1;
    private Team team2;

    public Header getHeader() {
        return header;
    }

    public String getSrs() {
        return srs;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }
}
