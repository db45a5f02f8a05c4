/*
 * Retrofit calls under ws/panels: a GET ping returning the raw body, and a POST that sends
 * RouteInfo and returns a WebSocketRouter.
 */
package com.zalvomex.sync.status

import com.zalvomex.websocket.WebSocketRouter
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface LoopMeetingApiService {


    @GET("ws/panels/ping")
    suspend fun ping(): Response<ResponseBody>

    @POST("ws/panels/url")
    suspend fun getRouter(
        @Body deviceInfo: RouteInfo
    ): Response<WebSocketRouter>
}
