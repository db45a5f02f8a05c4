/*
 * Plain value object for one room booking with its times, title, room and owner, filled either
 * from a stored Meeting and Room or through the setters.
 */
package com.zalvomex.calendar;

import com.zalvomex.core.database.model.Meeting;
import com.zalvomex.core.database.model.Room;

import java.util.Date;

public class Appointment {

    /**
     * The setters accept any value, including null, and the class does not enforce that start
     * comes before end.
     */
    private Date end;
    private Date start;
    private String calendarUID;
    private String title;
    private String roomName;
    private String roomUID;
    private String ownerEmail;
    private String ownerName;

    public Appointment() {}

    /**
     * Meeting start and end are treated as epoch milliseconds for Date. getExchangeName() and
     * getExchangeEmail() of the room supply roomName and roomUID. calendarUID and ownerName are
     * not set here and stay null until their setters run.
     */
    public Appointment(Meeting meeting, Room room) {
        this.title = meeting.getTitle();
        this.start = new Date(meeting.getStart());
        this.end = new Date(meeting.getEnd());
        this.roomName = room.getExchangeName();
        this.roomUID = room.getExchangeEmail();
        this.ownerEmail = meeting.getOwnerEmail();
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCalendarUID() {
        return calendarUID;
    }

    public void setCalendarUID(String calendarUID) {
        this.calendarUID = calendarUID;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public String getRoomUID() {
        return roomUID;
    }

    public void setRoomUID(String roomUID) {
        this.roomUID = roomUID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
