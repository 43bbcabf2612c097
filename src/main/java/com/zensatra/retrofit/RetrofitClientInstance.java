/*
 * Builds a Retrofit for any base URL, sharing one OkHttpClient, and so one connection pool, across
 * all calls, and delivers callbacks on the main thread. When the server system property is set,
 * only the scheme, host and port of each base URL are swapped, so requests keep their path but go
 * to that server.
 */
package com.zensatra.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

    /** Points every base URL at another server, e.g. http://127.0.0.1:8080, keeping its path. */
    public static final String SERVER_PROPERTY = "zensatra.server";

    private static final OkHttpClient client = new OkHttpClient();

    public static Retrofit getRetrofitInstance(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            // Example: a base URL on port 80 whose path is /cbzandroid/3.0/, with the property
            // naming a local host on port 8080, keeps /cbzandroid/3.0/ and goes to that host on
            // 8080.
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        // Posting through a main-looper Handler makes every onResponse and onFailure run on the UI
        // thread, where callers may touch views.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
