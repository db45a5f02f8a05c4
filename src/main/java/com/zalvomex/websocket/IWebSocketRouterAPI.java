/*
 * Retrofit interface for the routing service: a GET ping that returns the raw response body, and a
 * POST that sends a RouteInfo as the body and returns a WebSocketRouter.
 */
package com.zalvomex.websocket;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IWebSocketRouterAPI {
    @GET("ws/panels/ping")
    Observable<Response<ResponseBody>> ping();
    @POST("ws/panels/url")
    Observable<Response<WebSocketRouter>>  getRouter(@Body RouteInfo router);
}
