package com.zalvomex.calendar;

import com.google.gson.JsonObject;
import com.zalvomex.RoomAppSync;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every call returns the raw Response, so HTTP error statuses arrive as a non-successful Response
 * rather than as an Observable error. getBookings asks for at most 999 events per page. Further
 * pages are fetched by passing the whole next-page URL to getBookingsNextPage.
 */
public interface IMsGraphCalendarApi {
    // Get Bookings.
    @GET("users/{calendarId}/calendarview?$top=999")
    public Observable<Response<JsonObject>> getBookings(@Path("calendarId") String roomID, @Query("startdatetime") String start, @Query("enddatetime") String end);

    // Get Bookings Next Page.
    @GET
    public Observable<Response<JsonObject>> getBookingsNextPage(@Url String nextPageUrl);

    // Get Booking.
    @GET("users/{calendarId}/events/{eventId}/")
    public Observable<Response<JsonObject>> getBooking(@Path("calendarId") String roomID, @Path("eventId") String eventID);

    // Get Room.
    @GET("users/")
    public Observable<Response<JsonObject>> getRoom(@Query("$select") String select, @Query("$filter") String filter);

    // Get Room Lists.
    @GET("places/microsoft.graph.roomlist?$top=1000")
    public Observable<Response<JsonObject>> getRoomLists();

    // Get Rooms list.
    @GET("places/{roomList}/microsoft.graph.roomlist/rooms")
    public Observable<Response<JsonObject>> getRooms(@Path("roomList") String roomListId, @Query("$top") String top);

    // Update Booking.
    @PATCH("users/{calendarId}/events/{eventId}/")
    public Observable<Response<JsonObject>> updateBooking(@Path("calendarId") String roomID, @Path("eventId") String eventID, @Body BookingRequest booking);

    // Create Booking.
    @POST("me/events")
    public Observable<Response<JsonObject>> createBooking(@Body BookingRequest booking);

    // Create Booking for user.
    @POST("users/{userId}/events")
    public Observable<Response<JsonObject>> createBookingForUser(@Path("userId") String userId, @Body BehalfBookingRequest booking);

    /**
     * Gson writes this as {"emailAddress":{"address":...}}. The field names are the JSON keys, so
     * renaming them changes the request.
     */
    class Attendee {
        public Attendee(String address) {
            this.emailAddress = new EmailAddress(address);
        }

        final EmailAddress emailAddress;
    }

    class EmailAddress {
        public EmailAddress(String address) {
            this.address = address;
        }

        final String address;
    }

    /**
     * Inside this interface the name shadows java.util.Date. Unlike MSDate it carries no time
     * zone.
     */
    class Date {
        public Date(String dateTime) {
            this.dateTime = dateTime;
        }

        final String dateTime;
    }

    /**
     * Body for creating or patching an event. Gson skips null fields by default, so the
     * online-meeting fields are sent only when the preference below sets them.
     */
    class BookingRequest {
        public BookingRequest(String location, String subject, String start, String end, boolean allDayEvent) {
            this.subject = subject;
            this.isAllDay = allDayEvent;
            this.start = new MSDate(start);
            this.end = new MSDate(end);

            // The location address is sent as the only attendee, with no attendee type.
            this.attendees = new ArrayList<>();
            attendees.add(new Attendee(location));

            // The preference is read once, at construction, so toggling it affects only requests
            // built afterwards.
            if (RoomAppSync.preferences().getBoolean("no.loopmeeting.teams_meeting", false)) {
                isOnlineMeeting = true;
                onlineMeetingProvider = "teamsForBusiness";
            }
        }

        // The subject of the event, which is also the Title of the meeting seen by the attendees.
        final String subject;
        // True if the event lasts all day; otherwise, false.
        final boolean isAllDay;
        // For Graph API, true if the meeting is an online meeting; otherwise, false.
        Boolean isOnlineMeeting = null;
        // For Graph API, a string that specifies the provider for the meeting, such as teamsForBusiness or skypeForBusiness.
        String onlineMeetingProvider = null;
        // The date, time, and time zone that the event starts. The time zone is always UTC.
        final MSDate start;
        // The date, time, and time zone that the event ends. The time zone is always UTC.
        final MSDate end;
        final ArrayList<Attendee> attendees;
    }

    /**
     * Adds the event id to the fields of BookingRequest.
     */
    class UpdateBookingRequest extends BookingRequest {
        public UpdateBookingRequest(String id, String location, String subject, String start, String end, boolean allDayEvent) {
            super(location, subject, start, end, allDayEvent);
            this.id = id;
        }

        final String id;
    }

    /**
     * timeZone is always "UTC", so the dateTime string must already be in UTC. A local time would
     * be read as UTC and shifted by the zone offset.
     */
    class MSDate {
        public MSDate(String time) {
            dateTime = time;
            timeZone = "UTC";
        }

        final String dateTime;
        final String timeZone;
    }

    /**
     * The type "resource" marks the address as a room or equipment rather than a person.
     */
    class ResourceAttendee {
        public ResourceAttendee(String mail) {
            this.emailAddress = new EmailAddress(mail);
            this.type = "resource";
        }

        final EmailAddress emailAddress;
        final String type;
    }

    /**
     * Body for createBookingForUser. The event is posted to the given user's events, and the mail
     * address is invited as a resource attendee.
     */
    class BehalfBookingRequest {
        public BehalfBookingRequest(String mail, String idRoom, String subject, String start, String end, boolean allDayEvent) {
            this.subject = subject;
            this.isAllDay = allDayEvent;
            this.start = new MSDate(start);
            this.end = new MSDate(end);

            this.attendees = new ArrayList<>();
            attendees.add(new ResourceAttendee(mail));

            // Same preference key as in BookingRequest; keep the two in step.
            if (RoomAppSync.preferences().getBoolean("no.loopmeeting.teams_meeting", false)) {
                isOnlineMeeting = true;
                onlineMeetingProvider = "teamsForBusiness";
            }
        }

        // For Graph API, true if the meeting is an online meeting; otherwise, false.
        Boolean isOnlineMeeting = null;
        // For Graph API, a string that specifies the provider for the meeting, such as teamsForBusiness or skypeForBusiness.
        String onlineMeetingProvider = null;
        // The subject of the event, which is also the Title of the meeting seen by the attendees.
        final String subject;
        // True if the event lasts all day; otherwise, false.
        final boolean isAllDay;
        // The date, time, and time zone that the event ends. The time zone is always UTC.
        final MSDate end;
        // The date, time, and time zone that the event starts. The time zone is always UTC.
        final MSDate start;
        final ArrayList<ResourceAttendee> attendees;
    }

}
