/*
 * Wraps the Retrofit service proxies built in ApiManagerKt and picks a backend for each call.
 * getRouter and ping branch on BuildConfig.isLoopVisit() between the visit and meeting services.
 * The employee, phone lookup, checkout and invite calls always go to the visit service and pass
 * BuildConfig.token as their first argument. Every method returns the raw Retrofit Response, so
 * callers must check the status and body themselves.
 */
package com.zalvomex.sync.status

import com.zalvomex.params.BuildConfig
import com.zalvomex.websocket.WebSocketRouter
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class ApiManager @Inject constructor() {
    suspend fun getRouter(mac: String?, hash: String?, licenceKey: String?, roomId: String?): Response<WebSocketRouter> {
        // The visit backend receives only whether a room id is present, so null or "" both become
        // false. The other backend receives the room id itself.
        val response = if(BuildConfig.isLoopVisit())
            visitApiService.getRouter(
                VisitRouteInfo(mac, hash, licenceKey, roomId != null && roomId.isNotEmpty())
            )
        else
            lmApiService.getRouter(RouteInfo(mac, hash, licenceKey, roomId))

        return response
    }

    suspend fun getEmployees(tenantId: Int): Response<List<EmployeeResponse>> {
        return visitApiService.getEmployees(BuildConfig.token, tenantId)
    }
    
    suspend fun ping(): Response<ResponseBody> {
        return if(BuildConfig.isLoopVisit()) {
            visitApiService.ping()
        } else {
            lmApiService.ping()
        }
    }

    suspend fun lookupPhoneNumber(companyId: Int, phone: String?, checkinInfo: Boolean? = null): Response<ResponseBody> {
        return visitApiService.lookupPhoneNumber(BuildConfig.token, companyId, phone, checkinInfo)
    }

    suspend fun checkOutVisitorById(visitorId: Int): Response<ResponseBody> {
        return visitApiService.checkOutVisitorById(BuildConfig.token, visitorId)
    }

    suspend fun inviteToAnonymousTenant(tenantId: Int): Response<ResponseBody> {
        return visitApiService.inviteToAnonymousTenant(BuildConfig.token, AnonymousInviteRequest(tenantId))
    }
}
