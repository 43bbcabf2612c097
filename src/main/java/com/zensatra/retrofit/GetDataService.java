/*
 * Declares the HTTP GETs as Retrofit calls, each typed so that Gson parses the body into the
 * matching model. An instance comes from RetrofitClientInstance with whichever base URL the call
 * belongs to.
 */
package com.zensatra.retrofit;

import com.zensatra.models.currentMatch.CurrentMatch;
import com.zensatra.models.matchDetail.MatchDetail;
import com.zensatra.models.matchlist.Matchlist;
import com.zensatra.models.news.News;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The calls the fragments make, each relative to the base URL it is created with.
 */
public interface GetDataService {

    @GET("livematches.json")
    Call<List<CurrentMatch>> getLiveMatches();

    /**
     * Retrofit resolves the dataPath against the base URL: a path without a leading slash is
     * appended to the base path, and one with a leading slash replaces it.
     */
    @GET
    Call<MatchDetail> apiGetMatchDetail(@Url String dataPath);

    @GET("news.json")
    Call<News> apiGetNews();

    /**
     * Shares its name with the no-argument call but asks for a different resource, with action and
     * category sent as query parameters. The tests serve categories 2, 3 and 4 for cricket,
     * football and hockey.
     */
    @GET("matches")
    Call<Matchlist> getLiveMatches(@Query("action") String action, @Query("category") String category);
}
