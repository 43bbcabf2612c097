/*
 * The scheduled-matches response: a numeric success flag and its data array. The tests serve 0
 * with an empty array for a failed load.
 */
package com.zensatra.models.matchlist;

import java.util.List;

public class Matchlist {

    private int success;
    private List<Datum> data;

    public int getSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }
}
