/*
 * Retrofit declarations for a token login and a light-change call. login posts a form to
 * oauth2/token, sending clientId as the username field and clientSecret as the password field.
 * changeLedColor posts a raw body with the token as a query parameter.
 */
package com.zalvomex.ledstrip;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IAdeaApi {

    @FormUrlEncoded
    @POST("oauth2/token")
    Observable<JsonObject> login(@Field("grant_type") String client_credentials, @Field("username") String clientId, @Field("password") String clientSecret);

    @POST("hardware/light")
    Observable<JsonArray> changeLedColor(@Query("access_token") String accessToken, @Body RequestBody jsonBody);

}
