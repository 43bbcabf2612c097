/*
 * One team of a match detail: its name and its squad, a list of names that MatchSquadsActivity
 * joins one to a line.
 */
package com.zensatra.models.matchDetail;

import java.util.List;

public class Team {

    private String name;
    private List<String> squad;

    public String getName() {
        return name;
    }

    public List<String> getSquad() {
        return squad;
    }
}
