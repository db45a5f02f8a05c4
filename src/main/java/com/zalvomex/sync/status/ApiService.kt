/*
 * Retrofit suspend endpoints for obtaining a WebSocket router and pinging the panel service.
 */
package com.zalvomex.sync.status

import com.zalvomex.websocket.RouteInfo
import com.zalvomex.websocket.WebSocketRouter
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    /**
     * The Response wrapper lets callers check the HTTP status instead of catching errors.
     */
    @POST("ws/panels/url")
    suspend fun getRouter(
        @Body deviceInfo: RouteInfo
    ): Response<WebSocketRouter>

    @GET("ws/panels/ping")
    suspend fun ping(
    ): Response<ResponseBody>
}
