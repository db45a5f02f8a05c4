/*
 * Retrofit declaration of the kiosk's HTTP calls: visitor check-in and check-out, employee and
 * phone lookups, anonymous invites and WebSocket routing. Suspend functions return Response, so
 * non-2xx statuses come back as values rather than exceptions.
 */
package com.zalvomex.sync.status

import com.zalvomex.websocket.WebSocketRouter
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface VisitApiService {
    @POST("visitors/from_kiosk/register")
    suspend fun checkInVisitor(
        @Header("x-kiosk-token") token: String,
        @Body request: RegisterOrEditVisitorRequest
    ): Response<ResponseBody>

    @PATCH("visitors/from_kiosk/qr")
    suspend fun scanQRCode(
        @Header("x-kiosk-token") token: String,
        @Body request: CheckOutRequest
    ): Response<ResponseBody>

    /**
     * The visitor id fills the {id} path segment, so this PATCH sends no request body.
     */
    @PATCH("visitors/from_kiosk/{id}/check_out")
    suspend fun checkOutVisitorById(
        @Header("x-kiosk-token") token: String,
        @Path("id") visitorId: Int
    ): Response<ResponseBody>

    @GET("employee/from_kiosk/tenant/{tenantId}")
    suspend fun getEmployees(
        @Header("x-kiosk-token") token: String,
        @Path("tenantId") tenantId: Int
    ): Response<List<EmployeeResponse>>

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so checkinInfo is
     * omitted by default.
     */
    @GET("visitors/from_kiosk/company/{companyId}/phone_lookup")
    suspend fun lookupPhoneNumber(
        @Header("x-kiosk-token") token: String,
        @Path("companyId") companyId: Int,
        @Query("phone") phone: String?,
        @Query("checkinInfo") checkinInfo: Boolean? = null
    ): Response<ResponseBody>

    /**
     * Unlike the visitor calls, the router and ping requests carry no x-kiosk-token header.
     */
    @POST("ws/kiosks/url")
    suspend fun getRouter(
        @Body deviceInfo: VisitRouteInfo
    ): Response<WebSocketRouter>

    @GET("ws/kiosks/ping")
    suspend fun ping(): Response<ResponseBody>

    @POST("visitors/from_kiosk/invite_to_anonymous_tenant")
    suspend fun inviteToAnonymousTenant(
        @Header("x-kiosk-token") token: String,
        @Body request: AnonymousInviteRequest
    ): Response<ResponseBody>
}
