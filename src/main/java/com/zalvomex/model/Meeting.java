/*
 * Persistent meeting record tied to a Room, with the time and display helpers other code reads.
 * copyFrom reconciles a meeting with a calendar Appointment, either pushing the local title out or
 * pulling the appointment's fields in, and then marks it synced. The time helpers compare start
 * and end with the current time from RoomApp.makeCalendar() and report whole minutes; they
 * dereference both dates, so both must be set. getDisplayTitle combines title, owner and owner
 * email according to two preference flags.
 */
package com.zalvomex.model;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zalvomex.RoomApp;
import com.zalvomex.calendar.Appointment;
import com.zalvomex.calendar.CalendarProvider;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Meeting extends BaseModel {
    /**
     * Values of the status field; status is 0 (STATUS_SYNCED) until set, and copyFrom sets it back
     * to that value.
     */
    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_CREATED = 1;
    public static final int STATUS_UPDATED = 2;
    public static final int STATUS_PENDING = 3;
    public static final int STATUS_DELETED = -2;


    private int id;

    private String title;

    protected Room room;

    private Date start;

    private Date end;

    private String exchangeUID;

    private Date modifiedAt;

    private String owner;

    private String ownerEmail;

    private int status;

    public void copyFrom(final Appointment oInternalBooking, final CalendarProvider oCalendarProvider) {
        // A pending meeting keeps its own title and writes it to the appointment through the
        // calendar provider, using this room's identifier, so getRoom() must be non-null here;
        // otherwise the appointment's title overwrites the local one.
        if (getStatus() == STATUS_PENDING) {
            //Copy title from Subject to meeting
            oInternalBooking.setTitle(getTitle());

            try {
                // Edit
                oCalendarProvider.saveAppointment(oInternalBooking, getRoom().getUniqIdentifer());
            } catch (Exception oEx) {
                // Any failure from saveAppointment is rethrown unchecked with only its message, so
                // the remaining fields are not copied and status stays pending.
                throw new RuntimeException(oEx.getMessage());
            }
        } else {
            //Copy subject from event to meeting title
            setTitle(oInternalBooking.getTitle());

        }
        // Both branches then copy the appointment's identifier, times and owner, stamp modifiedAt
        // with now and set status to synced; nothing is saved to the database here.
        setExchangeUID(oInternalBooking.getCalendarUID());
        setStart(oInternalBooking.getStart());
        setEnd(oInternalBooking.getEnd());
        setModifiedAt();
        setOwner(oInternalBooking.getOwnerName());
        setOwnerEmail(oInternalBooking.getOwnerEmail());
        setStatus(STATUS_SYNCED);
    }

    public static Meeting getByPrimaryKey(final int nId) {
        return new Select()
                .from(Meeting.class)
                .where(Condition.column("id").is(nId))
                .querySingle();
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    /**
     * Whole minutes between start and end, truncated: 10:00 to 10:45:30 is 2,730,000 ms, giving
     * 45.
     */
    public long getDuration() {
        long ms = getEnd().getTime() - getStart().getTime();
        return TimeUnit.MILLISECONDS.toMinutes(ms);
    }

    /**
     * Minutes until end, clamped to 0 once the end has passed.
     */
    public long getRemaining() {
        long remaining = getEnd().getTime() - RoomApp.makeCalendar().getTimeInMillis();
        return remaining > 0 ? TimeUnit.MILLISECONDS.toMinutes(remaining) : 0;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    /**
     * Minutes since start, or 0 for a meeting that has not begun.
     */
    public long getElapsed() {
        long ms = RoomApp.makeCalendar().getTimeInMillis() - getStart().getTime();
        return ms > 0 ? TimeUnit.MILLISECONDS.toMinutes(ms) : 0;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public String getTimeString(boolean includeSeconds) {
        return String.format("%s - %s", RoomApp.formatTimeFrmt(getStart(), includeSeconds),
                RoomApp.formatTimeFrmt(getEnd(), false));
    }

    /**
     * Current when it starts exactly now or spans now; a meeting ending exactly now is not
     * current, because after() is strict.
     */
    public boolean isCurrent() {
        Date nTime = RoomApp.makeCalendar().getTime();
        return getStart().equals(nTime) || (getStart().before(nTime) && getEnd().after(nTime));
    }

    /**
     * Only a meeting that starts in the future can be next, and only when its room's next meeting
     * has the same id; with no room the result is false.
     */
    public boolean isNext() {
        boolean ret = false;
        if (getStart().after(RoomApp.makeCalendar().getTime())) {
            if (getRoom() != null) {
                Meeting nextMeeting = getRoom().getNextMeeting();
                ret = nextMeeting != null && getId() == nextMeeting.getId();
            }
        }
        return ret;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getExchangeUID() {
        return exchangeUID;
    }

    public void setExchangeUID(String exchangeUID) {
        this.exchangeUID = exchangeUID;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }


    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDisplayTitle() {
        return getDisplayTitle(RoomApp.preferences().getBoolean("no.loopmeeting.show_meeting_subject", true));
    }

    /**
     * The name falls back from owner to ownerEmail to an empty string. Example: title "Review",
     * owner "Team" and both flags on give "Team - Review"; with no owner or email, "Review"; with
     * the second flag off, "Review"; with displayTitle false, just "Team".
     */
    public String getDisplayTitle(final boolean displayTitle) {
        String displayedTitle = displayTitle ? this.title : null;
        String displayName = owner != null ? owner : (ownerEmail != null ? ownerEmail : "");

        if (displayedTitle != null) {
            if (RoomApp.preferences().getBoolean("no.loopmeeting.show_meeting_name_with_subject", true)) {
                displayedTitle = displayName + (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(displayedTitle) ? "" : " - ") + displayedTitle;
            }
        } else {
            displayedTitle = displayName;

        }

        return displayedTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stamps the modification time with the current time from RoomApp.makeCalendar().
     */
    public void setModifiedAt() {
        modifiedAt = RoomApp.makeCalendar().getTime();
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
