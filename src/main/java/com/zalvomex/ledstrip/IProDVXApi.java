/*
 * Retrofit declarations for three GET calls, each carrying a token query parameter. lrgb is marked
 * encoded, so the caller's string goes into the URL without further percent-encoding.
 */
package com.zalvomex.ledstrip;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IProDVXApi {

    @GET("setAllLeds")
    Observable<Response<Void>> setAllLeds(@Query(value = "lrgb", encoded = true) String lrgb, @Query("token") String token);

    @GET("setAllLedsOff")
    Observable<Response<Void>> setAllLedsOff(@Query("token") String token);

    @GET("setLeds")
    Observable<Response<Void>> setLeds(@Query(value = "lrgb", encoded = true) String lrgb, @Query("token") String token);
}
