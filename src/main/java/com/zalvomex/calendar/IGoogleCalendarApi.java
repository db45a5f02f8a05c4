/*
 * Describes for Retrofit the Google Admin Directory and Calendar v3 REST endpoints the provider
 * calls. Each endpoint returns the whole Response with a Gson JsonObject body, so callers check
 * the status themselves. The nested classes are serialized as the event body for create and
 * update, with an optional conference request attached.
 */
package com.zalvomex.calendar;

import com.google.gson.JsonObject;
import com.zalvomex.RoomAppSync;

import io.reactivex.Observable;

import java.util.UUID;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public interface IGoogleCalendarApi {

    @GET("admin/directory/v1/customer/my_customer/resources/calendars/")
    Observable<Response<JsonObject>> getRooms();

    @GET("admin/directory/v1/customer/my_customer/resources/calendars/")
    Observable<Response<JsonObject>> getRoomsNextPage(@Query("pageToken") final String pageToken);

    // Paths are relative to the base URL from getBaseUrl. Null query values, such as the first
    // page's pageToken, are left out by Retrofit.
    @GET("calendar/v3/calendars/{calendarId}/events")
    Observable<Response<JsonObject>> getBookings(@Path("calendarId") final String roomUID,
                                                 @Query("timeMin") final String from,
                                                 @Query("timeMax") final String to,
                                                 @Query("singleEvents") final boolean singleEvents,
                                                 @Query("pageToken") final String pageToken);

    @GET("admin/directory/v1/users/{email}")
    Observable<Response<JsonObject>> getContact(@Path("email") final String email);

    // conferenceDataVersion travels as a query parameter beside the body; saveAppointment sets it
    // to 1 only when the body carries conferenceData.
    @POST("calendar/v3/calendars/{calendarId}/events")
    Observable<Response<JsonObject>> createBooking(@Path("calendarId") final String roomUID,
                                                   @Query("conferenceDataVersion") final Integer conferenceDataVersion,
                                                   @Body final BookingRequest booking);

    @GET("calendar/v3/calendars/{calendarId}/events/{eventId}")
    Observable<Response<JsonObject>> getBooking(@Path("calendarId") final String roomUID,
                                                @Path("eventId") final String uid);

    // Takes the bare event ID; callers strip any series suffix with getCalendarUID first.
    @PUT("calendar/v3/calendars/{calendarId}/events/{eventId}")
    Observable<Response<JsonObject>> updateBooking(@Path("calendarId") final String roomUID,
                                                   @Path("eventId") final String uid,
                                                   @Body final BookingRequest booking);

    @DELETE("calendar/v3/calendars/{calendarId}/events/{eventId}")
    Observable<Response<JsonObject>> deleteBooking(@Path("calendarId") final String roomUID,
                                                   @Path("eventId") final String uid);

    // Serializes as an object with a single dateTime field. Inside this interface the name hides
    // java.util.Date.
    class Date {
        final String dateTime;

        public Date(String dateTime) {
            this.dateTime = dateTime;
        }
    }

    // Gson writes these final fields by name. With Gson's default settings, a null conferenceData
    // or recurringEventId is left out of the JSON.
    class BookingRequest {
        final String summary;
        final Date start;
        final Date end;
        final String recurringEventId;
        final ConferenceData conferenceData;

        public BookingRequest(String title, String start, String end, String recurrentId) {
            this.summary = title;
            this.start = new Date(start);
            this.end = new Date(end);
            this.recurringEventId = recurrentId;
            // Reads the same preference as saveAppointment, so the body asks for a conference only
            // when that setting is on.
            if( RoomAppSync.preferences().getBoolean("no.loopmeeting.teams_meeting", false) ) {
                conferenceData = new ConferenceData();
            } else {
                conferenceData = null;
            }

        }
    }

    class ConferenceData {
        final ConferenceCreateRequest createRequest = new ConferenceCreateRequest();
    }

    class ConferenceCreateRequest {
        final ConferenceSolutionKey conferenceSolutionKey = new ConferenceSolutionKey();
        /**
         * Each new request object gets a fresh random ID, so every booking asks for its own
         * conference.
         */
        final String requestId = UUID.randomUUID().toString();
    }

    class ConferenceSolutionKey {
        /**
         * The conference type requested from the Calendar API.
         */
        final String type = "hangoutsMeet";
    }
}
