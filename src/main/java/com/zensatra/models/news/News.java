/*
 * The news response, a single newsList array that Gson leaves null when the key is absent.
 */
package com.zensatra.models.news;

import java.util.List;

public class News {

    private List<NewsItem> newsList;

    public List<NewsItem> getNewsList() {
        return newsList;
    }
}
