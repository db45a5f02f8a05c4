/*
 * Declares the Retrofit endpoints for licensing, configuration and status reporting. The
 * Observable endpoints emit the whole Response, so subscribers can read the HTTP status as well as
 * the body. The Call endpoints can be run directly. checkMac and checkMac2 post to the same path
 * in these two styles.
 */
package com.zalvomex;

import com.zalvomex.model.DeviceInfo;
import com.zalvomex.model.InitialDeviceInfo;
import com.zalvomex.model.LicenceResponse;
import com.zalvomex.model.StatusInfo;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigAPI {
    @POST("licence.php/initDevice")
    Observable<Response<LicenceResponse>> initDevice(@Body InitialDeviceInfo deviceInfo);

    @POST("licence.php/checkLicence")
    Call<LicenceResponse> checkLicence(@Body DeviceInfo deviceInfo);

    @POST("licence.php/checkMac")
    Call<LicenceResponse> checkMac(@Body InitialDeviceInfo deviceInfo);

    @POST("licence.php/checkMac")
    Observable<Response<LicenceResponse>> checkMac2(@Body InitialDeviceInfo deviceInfo);

    @GET("config.php")
    Observable<Response<JSONObject>> configuration(@Query("code") String code);

    @POST("status.php")
    Observable<Response<JSONObject>> status(@Body StatusInfo statusInfo);

    /**
     * The leading slash makes Retrofit resolve this against the server root rather than the base
     * URL's path, so it only probes reachability.
     */
    @HEAD("/")
    Observable<Response<Void>> test();
}
