/*
 * Retrofit declaration for one PUT to leds that passes state and brightness as query parameters.
 */
package com.zalvomex.ledstrip;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface INeatApi {

    @PUT("leds")
    Observable<Response<Void>> changeLedState(@Query("state") String state, @Query("brightness") int brightness);
}
