/*
 * Declares the backend HTTP calls as Retrofit suspend functions; each returns the raw Response, so
 * callers must check the status and body themselves.
 */
package no.sollelia

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

// Retrofit interface
interface ApiService {
    /**
     * The image goes as a multipart part, while mac, hash and timestamp go as query parameters.
     */
    @POST("api/v1/devices/screenshot")
    @Multipart
    suspend fun uploadScreenshot(
        @Part image: MultipartBody.Part,
        @Query("mac") mac: String,
        @Query("hash") hash: String,
        @Query("timestamp") timestamp: String
    ): Response<ResponseBody>

    @GET("api/v1/devices/unassign")
    suspend fun unEnroll(
        @Query("mac") mac: String,
        @Query("hash") hash: String
    ): Response<ResponseBody>

    /**
     * The fixed type=data query is part of the URL template, and the body is parsed into
     * ScreenResponse.
     */
    @GET("api/v1/screens/tizen/{hash}?type=data")
    suspend fun getScreenUrl(@Path("hash") hash: String): Response<ScreenResponse>
}
