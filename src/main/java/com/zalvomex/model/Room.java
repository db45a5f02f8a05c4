/*
 * Room is a database-backed model of a bookable room. It carries equipment flags, its mailbox
 * identity and its room list, and it queries the Meeting table by roomId to find the current,
 * previous and next meetings and the next free interval. Static helpers select a room by id, by
 * email ignoring case, or as the one chosen in app preferences. Most setters raise a shared
 * changes flag when they change a value, and the flag stays raised until setChanges(false).
 * compareTo orders rooms by meeting state and runs database queries on every call.
 */
package com.zalvomex.model;

import com.zalvomex.core.model.data.RESOURCES;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zalvomex.RoomApp;
import com.zalvomex.Synchronization;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.time.DateUtils;

/**
 * The natural ordering given by compareTo depends on the current clock and the database contents,
 * so it can change from one call to the next.
 */
public class Room extends BaseModel implements Comparable<Room> {
    /**
     * Select one room by primary key
     */
    public static Room getByPrimaryKey(Integer key) {
        return new Select().from(Room.class).where(Condition.column("id").is(key)).querySingle();
    }

    /**
     * Uses the room email stored in preferences when it is set. Otherwise it falls back to one row
     * from the unfiltered Room query, which has no ORDER BY, so the database decides which room
     * comes back.
     */
    public static Room getSelected() {
        Synchronization.log("getSelected Room");
        String email = RoomApp.preferences().getString("no.loopmeeting.room_email", null);

        if (email != null) {
            return getByEmail(email);
        } else {
            return Room.where().querySingle();
        }
    }

    public static Room getByEmail(String roomEmail) {
        // Collate NOCASE makes the comparison ignore ASCII letter case, so an email stored with
        // different capitals still matches.
        return new Select().from(Room.class).where(Condition.column("exchangeEmail").is(roomEmail).collate(Collate.NOCASE)).querySingle();
    }

    public static Where<Room> distinct(String s) {
        // Builds SELECT DISTINCT(s) FROM Room with an open WHERE that the caller can extend.
        return new Select().method("DISTINCT", s).from(Room.class).where();
    }

    /**
     * Query returning all rooms
     */
    public static Where<Room> where() {
        return new Select().from(Room.class).where();
    }

    private Where<Meeting> getMeetingsQuery() {
        // Base query for this room's meetings that leaves out those with a negative status;
        // getAllMeetings and getAllMeetingsBetween do not apply that filter.
        return new Select().from(Meeting.class).where(Condition.column("roomId").is(getId()))
                .and(Condition.column("status").greaterThanOrEq(0));
    }

    /**
     * Auto-increment key, left protected because the adapter reads and writes it directly; it
     * stays 0 until the row is inserted.
     */
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /* start Basic Room Information */
    public Where<Meeting> getAllMeetings() {
        return new Select().from(Meeting.class).where(Condition.column("roomId").is(getId()));
    }

    public Meeting getCurrentMeeting() {
        // Finds the meeting running at the calendar that RoomApp.makeCalendar returns.
        return getMeetingsByTime(RoomApp.makeCalendar());
    }

    /**
     * A meeting counts as running when start <= now < end, so at exactly its end time it no longer
     * counts. If several meetings overlap now, querySingle returns just one of them.
     */
    public Meeting getMeetingsByTime(Calendar now) {
        return getMeetingsQuery()
                .and(Condition.column("roomId").is(this.getId()))
                .and(Condition.column("start").lessThanOrEq(now.getTime()))
                .and(Condition.column("end").greaterThan(now.getTime()))
                .querySingle();
    }

    public Meeting getPreviousMeeting() {
        Calendar now = RoomApp.makeCalendar();
        List<Meeting> meetings = getMeetingsBefore(now);

        // Meetings come back ordered by end, ascending, so the last element is the one that ended
        // most recently.
        return meetings.isEmpty() ? null : meetings.get(meetings.size() - 1);
    }

    public List<Meeting> getMeetingsBefore(Calendar now) {
        /* meetings that ended since the start of the day */
        Calendar next = (Calendar) now.clone();
        // Moves to hour 0, minute 0 of the same day while keeping seconds and milliseconds from
        // now; for example, now at 14:30:15 gives a lower bound of 00:00:15.
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);

        return getMeetingsQuery()
                .and(Condition.column("end").greaterThanOrEq(next.getTime()))
                .and(Condition.column("end").lessThanOrEq(now.getTime()))
                .orderBy(true, "end")
                .queryList();
    }

    public Meeting getNextMeeting() {
        /* look one minute ahead */
        Calendar now = RoomApp.makeCalendar();
        // A meeting starting less than a minute from now is skipped. At 09:59:30, for example, a
        // meeting starting at 10:00 is not returned, but one starting at 10:01 is.
        now.add(Calendar.MINUTE, 1);

        List<Meeting> meetings = getMeetingsAfter(now);
        if (meetings.isEmpty()) {
            return null;
        }

        return meetings.get(0);
    }

    public List<Meeting> getMeetingsAfter(Calendar now) {
        // Returns only meetings that start between now and the bound from RoomApp.getEndWindow,
        // earliest first.
        Calendar last = RoomApp.getEndWindow(now);
        return getMeetingsQuery()
                .and(Condition.column("start").greaterThanOrEq(now.getTime()))
                .and(Condition.column("start").lessThanOrEq(last.getTime()))
                .orderBy(true, "start").queryList();
    }

    public Where<Meeting> getMeetingsBetween(Calendar cal1, Calendar cal2) {
        return betweenQuery(getMeetingsQuery(), cal1, cal2);
    }

    private Where<Meeting> betweenQuery(Where<Meeting> query, Calendar cal1, Calendar cal2) {
        // The three condition pairs match meetings that overlap the range. With cal1 at 10:00 and
        // cal2 at 11:00, a meeting from 09:30 to 10:15 matches by its end and one from 09:00 to
        // 12:00 matches by enclosing the range. A meeting from 09:00 to 10:00 matches none,
        // because its end must be strictly after cal1.
        return query.and(Condition.CombinedCondition
                // meeting start inside of range
                .begin(Condition.column("start")
                        .greaterThanOrEq(cal1.getTime()))
                        .and(Condition.column("start")
                                .lessThan(cal2.getTime()))
                        // meeting end inside of range
                        .or(Condition.column("end")
                                .greaterThan(cal1.getTime()))
                        .and(Condition.column("end")
                                .lessThanOrEq(cal2.getTime()))
                        // or meeting larger then range
                        .or(Condition.column("start")
                                .lessThan(cal1.getTime()))
                        .and(Condition.column("end")
                                .greaterThan(cal2.getTime())));
    }

    /**
     * Applies the same overlap test without the status filter.
     */
    public Where<Meeting> getAllMeetingsBetween(Calendar cal1, Calendar cal2) {
        return betweenQuery(new Select().from(Meeting.class).where(Condition.column("roomId").is(getId())), cal1, cal2);
    }

    /**
     * Returns an unsaved Meeting whose start and end mark the first free interval from now up to
     * the getEndWindow bound, or null when no such interval remains.
     */
    public Meeting getNextFree(Calendar now) {
        now.set(Calendar.MINUTE, (int) (Math.ceil(now.get(Calendar.MINUTE) / 1.0f) * 1.0));

        Calendar end = RoomApp.getEndWindow(now);

        Meeting free = new Meeting();
        Meeting current = getMeetingsByTime(now);
        // When the room is busy, the free interval starts where the current meeting ends and is
        // pushed past each following meeting that overlaps it; the first gap ends the interval.
        // For example, a current meeting from 10:00 to 11:00 followed by meetings from 11:00 to
        // 11:30 and from 12:00 to 13:00 gives a free interval from 11:30 to 12:00.
        if (current != null) {
            free.setStart(current.getEnd());

            for (Meeting meeting : getMeetingsAfter(DateUtils.toCalendar(current.getEnd()))) {
                if (free.getStart().before(meeting.getStart())) {
                    free.setEnd(meeting.getStart());
                    return free;
                } else if (meeting.getEnd().after(free.getStart())) {
                    free.setStart(meeting.getEnd());
                }
            }

            // If no gap exists among the later meetings, the interval runs to the window end; if
            // its start has already reached that end, the method falls through to null.
            if (free.getStart().before(end.getTime())) {
                free.setEnd(end.getTime());
                return free;
            }
        } else {
            free.setStart(now.getTime());
            Calendar nowPlus = (Calendar) now.clone();
            // The free interval ends at the start of the first meeting beginning at least one
            // second after now, or at the window end when there is no such meeting.
            nowPlus.add(Calendar.SECOND, 1);
            List<Meeting> after = getMeetingsAfter(nowPlus);

            free.setEnd(after != null && after.size() > 0 ? after.get(0).getStart() : end.getTime());

            // A zero-length or inverted interval gives null.
            if (free.getStart().before(free.getEnd())) {
                return free;
            }
        }

        return null;
    }
    /* end Basic Room Information */

    public List<RESOURCES> getResources() {
        // Resources are added in a fixed order: projector, screen, whiteboard, phone, videoconf.
        // clearing is not treated as a resource, and a room with no flags set gives an empty list.
        ArrayList<RESOURCES> resources = new ArrayList<>();

        if (getProjector()) {
            resources.add(RESOURCES.PROJECTOR);
        }
        if (getScreen()) {
            resources.add(RESOURCES.SCREEN);
        }
        if (getWhiteboard()) {
            resources.add(RESOURCES.WHITEBOARD);
        }
        if (getPhone()) {
            resources.add(RESOURCES.PHONE);
        }
        if (getVideoconf()) {
            resources.add(RESOURCES.VIDEOCONF);
        }

        return resources;
    }

    private boolean screen;
    private boolean projector;
    private boolean videoconf;
    private boolean whiteboard;
    private boolean phone;
    private boolean clearing;
    private String clearingEmail;
    /**
     * Setters raise this flag when a value changes, and only setChanges(false) clears it. The
     * adapter never binds it, so it is not stored.
     */
    private boolean changes = false;

    public boolean getChanges() {
        return changes;
    }

    public void setChanges(boolean changes) {
        this.changes = changes;
    }

    public boolean getProjector() {
        return projector;
    }

    public boolean getClearing() {
        return clearing;
    }

    public String getClearingEmail() {
        return clearingEmail;
    }

    public boolean getScreen() {
        return screen;
    }

    public void setScreen(boolean screen) {
        // OR-ing keeps the flag raised once any tracked field has changed, and setting the same
        // value again leaves the flag as it was.
        setChanges(getChanges() || !Objects.equals(this.screen, screen));
        this.screen = screen;
    }

    public boolean getWhiteboard() {
        return whiteboard;
    }

    public void setWhiteboard(boolean whiteboard) {
        setChanges(getChanges() || !Objects.equals(this.whiteboard, whiteboard));
        this.whiteboard = whiteboard;
    }

    public boolean getPhone() {
        return phone;
    }

    public boolean getVideoconf() {
        return videoconf;
    }

    public void setVideoconf(boolean videoconf) {
        setChanges(getChanges() || !Objects.equals(this.videoconf, videoconf));
        this.videoconf = videoconf;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setProjector(boolean projector) {
        setChanges(getChanges() || !Objects.equals(this.projector, projector));
        this.projector = projector;
    }

    public void setClearing(boolean clearing) {
        setChanges(getChanges() || !Objects.equals(this.clearing, clearing));
        this.clearing = clearing;
    }

    public void setClearingEmail(String email) {
        setChanges(getChanges() || !Objects.equals(this.clearingEmail, email));
        this.clearingEmail = email;
    }

    /* start Exchange specific */
    private String exchangeName;
    private String exchangeEmail;
    private String name;

    @Override
    public String toString() {
        return String.format("%s <%s>", getExchangeName(), getExchangeEmail());
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        setChanges(getChanges() || !Objects.equals(this.exchangeName, exchangeName));
        this.exchangeName = exchangeName;
    }

    public String getExchangeEmail() {
        return exchangeEmail;
    }

    public void setExchangeEmail(String exchangeEmail) {
        setChanges(getChanges() || !Objects.equals(this.exchangeEmail, exchangeEmail));
        this.exchangeEmail = exchangeEmail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        setChanges(getChanges() || !Objects.equals(this.name, name));
        this.name = name;
    }
    /* end Exchange specific */

    private int size;
    private Date lastSync;
    private String roomList;
    private String roomListID;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        setChanges(getChanges() || !Objects.equals(this.size, size));
        this.size = size;
    }

    public Date getLastSync() {
        return lastSync;
    }

    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }

    public String getRoomList() {
        return roomList;
    }

    public String getRoomListID() {
        return roomListID;
    }

    public void setRoomList(String roomList) {
        setChanges(getChanges() || !Objects.equals(this.roomList, roomList));
        this.roomList = roomList;
    }

    public void setRoomListID(String roomListID) {
        /* keep only the part before '@' of a full email address */
        if (!TextUtils.isEmpty(roomListID)) {
            String[] entry = roomListID.split("@");
            if (entry.length > 1) {
                roomListID = entry[0];
            }
        }

        // The comparison uses the already-reduced value, so passing a full address whose part
        // before the '@' equals the stored id does not raise changes.
        setChanges(getChanges() || !Objects.equals(this.roomListID, roomListID));
        this.roomListID = roomListID;
    }

    @Override
    public int compareTo(Room room) {
        // Rooms with a running meeting sort first, with the later-ending meeting ahead. Idle rooms
        // follow; those with a next meeting come before those without, and the earlier next start
        // comes first. For example, a room busy until 11:00 precedes one busy until 10:30, which
        // precedes an idle room whose next meeting is at 12:00. Each call can run up to four
        // meeting queries, so sorting many rooms means many database reads.
        Meeting my = this.getCurrentMeeting();
        Meeting other = room.getCurrentMeeting();

        int meeting = 0;

        if (my == null) {
            if (other == null) {
                Meeting myNext = this.getNextMeeting();
                Meeting otherNext = room.getNextMeeting();

                if (myNext == null) {
                    if (otherNext == null) {
                        meeting = 0;
                    } else {
                        meeting = 1;
                    }
                } else {
                    if (otherNext == null) {
                        meeting = -1;
                    } else {
                        meeting = myNext.getStart().compareTo(otherNext.getStart());
                    }
                }
            } else {
                meeting = 1;
            }
        } else {
            if (other == null) {
                meeting = -1;
            } else {
                meeting = other.getEnd().compareTo(my.getEnd());
            }
        }

        return meeting;
    }

    public String getUniqName() {
        // Returns the text before the first '@' of exchangeEmail, or the whole value when it has
        // no '@'; a null email gives null.
        if (exchangeEmail == null) {
            return null;
        }

        return exchangeEmail.split("@")[0];
    }

    private boolean clearingState;

    public void setClearingState(boolean state) {
        this.clearingState = state;
    }

    public boolean getClearingState() {
        return clearingState;
    }

    /* room list id followed by the mailbox name */
    public String getUniqIdentifer() {
        // A null roomListID adds nothing, so the result is then just the mailbox part; the two
        // parts are joined with no separator.
        return (getRoomListID() != null ? getRoomListID() : "") + getUniqName();
    }
}
