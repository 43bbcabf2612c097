/*
 * Holds the header object of a match-detail response as Gson parses it. The field names,
 * start_time and TW included, must match the JSON keys exactly, since no name mapping is declared.
 */
package com.zensatra.models.matchDetail;

public class Header {

    private String mnum;
    private String start_time;
    private String TW;
    private String decisn;
    private String grnd;
    private String vcity;

    public String getMnum() {
        return mnum;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTW() {
        return TW;
    }

    public String getDecisn() {
        return decisn;
    }

    public String getGrnd() {
        return grnd;
    }

    public String getVcity() {
        return vcity;
    }
}
