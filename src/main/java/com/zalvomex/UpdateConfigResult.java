/*
 * Reports how a configuration update ended: a stored Throwable marks failure, and the no-argument
 * constructor gives success.
 */
package com.zalvomex;

import android.content.SharedPreferences;

import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.sync.common.UpdateResult;

import java.util.List;

public class UpdateConfigResult implements UpdateResult {
    Throwable throwable = null;

    SharedPreferences.Editor preferences;

    String selectedEmail;
    CalendarProvider calendarProvider;

    public UpdateConfigResult(Throwable throwable) {
        this.throwable = throwable;
    }

    public UpdateConfigResult() {
    }

    /**
     * Success is just the absence of a throwable, so new UpdateConfigResult(e) with a non-null e
     * reports false.
     */
    public boolean isSuccess() {
        return throwable == null;
    }

    public SharedPreferences.Editor getPreferences() {
        return preferences;
    }

    public String getSelectedEmail() {
        return selectedEmail;
    }

    public CalendarProvider getCalendarProvider() {
        return calendarProvider;
    }

    /**
     * These public lists stay null until code assigns them directly.
     */
    public List<RoomResource> deletedRooms;
    public List<RoomResource> updatedRooms;
    public List<RoomResource> localRooms;
}
