/*
 * One news entry; only its headline is read from the JSON.
 */
package com.zensatra.models.news;

public class NewsItem {

    private String headline;

    public String getHeadline() {
        return headline;
    }
}
