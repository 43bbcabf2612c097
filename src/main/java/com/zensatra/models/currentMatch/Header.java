/*
 * The state, description and status line of one live match, filled by Gson from the header object
 * of a live-feed entry.
 */
package com.zensatra.models.currentMatch;

public class Header {

    private String mchState;
    private String mchDesc;
    private String status;

    public String getMchState() {
        return mchState;
    }

    public String getMchDesc() {
        return mchDesc;
    }

    public String getStatus() {
        return status;
    }
}
