/*
 * Declares the update endpoints, one set for stable and one for beta. Each has a streamed GET that
 * downloads the update and a HEAD that fetches only headers, and both take the same filter and
 * version query parameters.
 */
package com.zalvomex;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface UpdateAPI {
    /**
     * Streaming leaves the body unbuffered, so the caller must read and close it.
     */
    @GET("updates/update.php")
    @Streaming
    Observable<Response<ResponseBody>> getUpdate(@Query("filter") String params, @Query("version") String versionName);

    @HEAD("updates/update.php")
    Observable<Response<Void>> getUpdateHead(@Query("filter") String params, @Query("version") String versionName);

    @GET("updates/beta/update.php")
    @Streaming
    Observable<Response<ResponseBody>> getBetaUpdate(@Query("filter") String params, @Query("version") String versionName);

    @HEAD("updates/beta/update.php")
    Observable<Response<Void>> getBetaUpdateHead(@Query("filter") String params, @Query("version") String versionName);
}
