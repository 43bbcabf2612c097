/*
 * Holds the base URL of the schedule server, which RetrofitClientInstance can redirect through its
 * server property.
 */
package com.zensatra.utils;

public class Constants {

    /** The app's own server, which lists the scheduled matches of each category. */
    public static final String BASE_URL = "http://api.zensatra.com/";
}
