/*
 * Declares what an EWS-style calendar backend must offer: asynchronous room listing and meeting
 * download through CalendarProvider listeners, plus blocking calls to fetch or save one
 * appointment and a callback-based connection test.
 */
package com.zalvomex.calendar;

import com.zalvomex.RoomAppSync;

import io.reactivex.ObservableSource;

import java.util.Calendar;

public interface IEwsCalendarApi {
    void getMeetingRoomsAsync(final CalendarProvider.MeetingRoomsListener meetingRoomsListener, final RoomAppSync.UpdateProgressListener updateProgressListener);
    void downloadMeetingsAsync(final String email, final String roomId, final Calendar from, final Calendar to, final CalendarProvider.AppointmentListener listener);
    ObservableSource<String> downloadMeetingsAsyncTest(final String email, final String roomId, final Calendar from, final Calendar to);

    Appointment getAppointment(final String roomId, final String uid, final String email) throws Exception;
    Boolean saveAppointment(final Appointment appointment, String email) throws Exception;

    void testRequest(CalendarProvider.TestResultCallback callback);
}
