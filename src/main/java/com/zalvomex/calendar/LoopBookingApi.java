/*
 * Declares Retrofit calls to a booking service: password and key logins, a token check, reads of
 * rooms, bookings and restrictions for a room over a start–end window, and creating, updating and
 * ending ad-hoc bookings. Every call except loginKey sends a CODE header, and every call except
 * login and loginKey also sends an X-API-ACCESS-TOKEN header. The Observable calls for bookings
 * and restrictions each have a Call twin with the same parameters and path.
 */
package com.zalvomex.calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoopBookingApi {
    // Login.
    @POST("auth/token?grant_type=password")
    public Call<JsonObject> login(@Header("CODE")String code, @Body LoginRequest loginRequest);
    // Check login.
    @POST("auth/check")
    public Call<JsonObject> checkLogin(@Header("CODE") String code, @Header("X-API-ACCESS-TOKEN") String token);

    /**
     * Unlike the other calls it sends neither header; the key travels only in the body.
     */
    @POST("auth/loop-meeting")
    public Call<JsonObject> loginKey(@Body LoginKeyRequest loginRequest);

    // Get Bookings.
    @GET("booking")
    public Observable<Response<JsonArray>> getBookings(@Header("CODE") String code, @Query("room_id") String roomID, @Query("start") String start, @Query("end")  String end, @Header("X-API-ACCESS-TOKEN") String token);

    // Get Bookings.
    @GET("booking")
    public Call<JsonArray> getBookingsTest(@Header("CODE") String code, @Query("room_id") String roomID, @Query("start") String start, @Query("end")  String end, @Header("X-API-ACCESS-TOKEN") String token);

    // Get Booking.
    @GET("booking/{id}")
    public Call<JsonObject> getBooking(@Header("CODE") String code, @Path("id") String id, @Header("X-API-ACCESS-TOKEN") String token);

    // Get Restrictions.
    @GET("restriction")
    public Observable<Response<JsonArray>> getRestrictions(@Header("CODE") String code, @Query("room_id") String roomID, @Query("start") String start, @Query("end")  String end, @Header("X-API-ACCESS-TOKEN") String token);

    // Get Restrictions.
    @GET("restriction")
    public Call<JsonArray> getRestrictionsTest(@Header("CODE") String code, @Query("room_id") String roomID, @Query("start") String start, @Query("end")  String end, @Header("X-API-ACCESS-TOKEN") String token);

    // Get Rooms.
    @GET("room")
    public Call<JsonArray> getRooms(@Header("CODE") String code, @Header("X-API-ACCESS-TOKEN") String token);


    // Create Booking.
    @POST("booking/ad-hoc")
    public Call<JsonObject> createBooking(@Header("CODE") String code, @Body BookingRequest booking, @Header("X-API-ACCESS-TOKEN") String token);

    /**
     * Sends a full BookingRequest, so title, start, end and room are all sent again; the booking
     * id goes in the path.
     */
    @PUT("booking/ad-hoc/{id}")
    public Call<JsonObject> updateBooking(@Header("CODE") String code, @Path("id")  String id, @Body BookingRequest booking, @Header("X-API-ACCESS-TOKEN") String token);

    /**
     * Sends only end_date_time to booking/finish/{id}; the bodyless overload below targets
     * booking/end/{id} instead.
     */
    @PUT("booking/finish/{id}")
    public Call<JsonObject> finishBooking(@Header("CODE") String code, @Path("id")  String id, @Body FinishRequest finishRequest, @Header("X-API-ACCESS-TOKEN") String token);

    class LoginRequest {
        /**
         * Package-private, so only classes in com.zalvomex.calendar can build it. It is sent
         * alongside grant_type=password on the query string.
         */
        LoginRequest(String mail, String pswd) {
            this.username = mail;
            this.password = pswd;
        }

        final String username;
        final String password;
    }

    class LoginKeyRequest {
        LoginKeyRequest(String bookingKey) {
            // The booking key is stored in a field named code, so the body names it code.
            this.code = bookingKey;
        }

        final String code;
    }

    class FinishRequest {
        public FinishRequest(String end) {
            this.end_date_time = end;
        }

        final String end_date_time;
    }

    /**
     * Extending FinishRequest puts end_date_time into every booking body, so create and update
     * bodies hold title, start_date_time, end_date_time and room.
     */
    class BookingRequest extends FinishRequest {
        public BookingRequest(String title, String start, String end, String room) {
            super(end);
            this.title = title;
            this.start_date_time = start;
            this.room = room;
        }

        final String title;
        final String start_date_time;
        final String room;
    }

    /**
     * Shares its name with the finish call above but has no body and a different path, so the
     * argument count decides which endpoint is hit.
     */
    @PUT("booking/end/{id}")
    public Call<JsonObject> finishBooking(@Header("CODE") String code, @Path("id")  String id, @Header("X-API-ACCESS-TOKEN") String token);
}
