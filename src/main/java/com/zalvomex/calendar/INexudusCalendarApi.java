/*
 * Declares Retrofit calls to a bookings service: list one resource's bookings whose from-time
 * falls between two bounds, fetch one by id, create with POST and update with PUT, each returning
 * an Observable of the raw Response around a Gson JsonObject.
 */
package com.zalvomex.calendar;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface INexudusCalendarApi {
    // Get Bookings.
    @GET("spaces/bookings")
    public Observable<Response<JsonObject>> getBookings(@Query("Booking_Resource") String roomID, @Query("from_Booking_FromTime") String start, @Query("to_Booking_FromTime") String end);

    // Get Booking.
    @GET("spaces/bookings/{id}")
    public Observable<Response<JsonObject>> getBooking(@Path("id") String bookingID);

    // Create Booking.
    @POST("spaces/bookings")
    public Observable<Response<JsonObject>> createBooking(@Body BookingRequest booking);

    // Update Booking.
    @PUT("spaces/bookings")
    public Observable<Response<JsonObject>> updateBooking(@Body UpdateBookingRequest booking);

    class BookingRequest {
        /**
         * All arguments are Strings, so order matters: room, coworker, notes, start, end.
         */
        public BookingRequest(String roomID, String coworkerID, String notes, String start, String end) {
            this.ResourceId = roomID;
            this.Notes = notes;
            this.FromTime = start;
            this.ToTime = end;
            this.CoworkerId = coworkerID;
        }

        String ResourceId;
        String Notes;
        String FromTime;
        String ToTime;
        String CoworkerId;
    }

    /**
     * The PUT path carries no id, so the Id field in the body names the booking to change; note
     * the constructor takes it third, after coworkerID.
     */
    class UpdateBookingRequest extends BookingRequest {
        public UpdateBookingRequest(String roomID, String coworkerID, String id, String notes, String start, String end) {
            super(roomID, coworkerID, notes, start, end);
            this.Id = id;
        }

        String Id;
    }
}
