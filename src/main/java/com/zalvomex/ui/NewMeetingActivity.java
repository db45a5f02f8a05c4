/*
 * Prepares a new meeting in a room. onCreate picks the room and seeds the date, start and end,
 * either from an existing meeting given by id or from the current time. It then shows the date and
 * refreshes the duration and conflicts. Conflicts are the room's meetings that getMeetingsBetween
 * returns for the chosen start and end, and finishing builds and saves a new Meeting from the form
 * fields.
 */
package com.zalvomex.ui;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.zalvomex.RoomApp;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import java.util.Calendar;
import java.util.List;

public class NewMeetingActivity extends MeetingActivity {
    private Room room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent has no extras, getExtras() returns null and the call throws, which falls
        // back to the selected room.
        try {
            room = Room.getByPrimaryKey(getIntent().getExtras().getInt("roomID"));
        } catch (NullPointerException ex) {
            room = Room.getSelected();
        }

        // A missing extra yields id 0, which is looked up like any other id; only a null result
        // takes the default branch.
        Meeting oldMeeting = Meeting.getByPrimaryKey(getIntent().getIntExtra("meeting", 0));
        if (oldMeeting != null) {
            // A meeting that already started today is reseeded from now, so the form does not
            // begin in the past.
            if (DateUtils.isToday(oldMeeting.getStart().getTime()) && oldMeeting.getStart().before(RoomApp.makeCalendar().getTime())) {
                oldMeeting.setStart(RoomApp.makeCalendar().getTime());
            }

            meetingDate = org.apache.commons.lang3.time.DateUtils.toCalendar(oldMeeting.getStart());
            meetingStartTime = (Calendar) meetingDate.clone();
            meetingEndTime = (Calendar) meetingStartTime.clone();
            meetingEndTime.add(Calendar.MINUTE, 30);

            // The default 30 minutes is cut back to the old end only when it overshoots and the
            // old end is still after the start. For example, an old meeting from 14:00 to 14:20
            // seen at 14:05 gives 14:05 to 14:20.
            if (meetingEndTime.after(org.apache.commons.lang3.time.DateUtils.toCalendar(oldMeeting.getEnd()))
                    && oldMeeting.getEnd().after(meetingStartTime.getTime())) {
                meetingEndTime = org.apache.commons.lang3.time.DateUtils.toCalendar(oldMeeting.getEnd());
            }
        } else {
            meetingDate = RoomApp.makeCalendar();
            meetingStartTime = (Calendar) meetingDate.clone();
            meetingStartTime.set(Calendar.MINUTE, (Math.round((float) meetingStartTime.get(Calendar.MINUTE) / 1f) * 1));
            meetingEndTime = (Calendar) meetingStartTime.clone();
            meetingEndTime.add(Calendar.MINUTE, 30);
        }

        meetingDateView.setText(RoomApp.formatDate(meetingDate.getTime()));
        updateDuration();
        updateConflicts();
    }

    @Override
    protected void onDurationRadioClicked() {
        // Do nothing
    }

    @Override
    protected List<Meeting> getConflictMeetings() {
        return room.getMeetingsBetween(meetingStartTime, meetingEndTime).queryList();
    }

    @Override
    protected void onFinishButtonClicked() {
        meeting = new Meeting();
        meeting.setTitle(meetingNameView.getText().toString());
        // Start and end take year, month and day from meetingDate and only hour and minute from
        // the time calendars. Changing the date therefore moves both, and any date held in the
        // time calendars is ignored.
        meeting.setStart(RoomApp.makeCalendar(meetingDate.get(Calendar.YEAR), meetingDate.get(Calendar.MONTH), meetingDate.get(Calendar.DAY_OF_MONTH), meetingStartTime.get(Calendar.HOUR_OF_DAY), meetingStartTime.get(Calendar.MINUTE)).getTime());
        meeting.setEnd(RoomApp.makeCalendar(meetingDate.get(Calendar.YEAR), meetingDate.get(Calendar.MONTH), meetingDate.get(Calendar.DAY_OF_MONTH), meetingEndTime.get(Calendar.HOUR_OF_DAY), meetingEndTime.get(Calendar.MINUTE)).getTime());
        meeting.setRoom(room);
        meeting.setModifiedAt();
        meeting.setStatus(1);
        meeting.setExchangeUID(null);
        meeting.save();
    }
}
