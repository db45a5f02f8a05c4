/*
 * Edit mode of the meeting form. It loads a meeting by the meetingID extra or takes the selected
 * room's current meeting, fills the form, and leaves the meeting itself out of conflict checks. On
 * finish it writes the title and times back and marks the record with status 2.
 */
package com.zalvomex.ui;

import android.os.Bundle;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.zalvomex.RoomApp;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

public class EditMeetingActivity extends MeetingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// Missing extras, or a NullPointerException during lookup, fall back to the selected
			// room's current meeting.
			meeting = (getIntent().getExtras() != null) ? Meeting.getByPrimaryKey(getIntent().getExtras().getInt("meetingID")) : Room.getSelected().getCurrentMeeting();
		}catch (NullPointerException e){
			meeting = Room.getSelected().getCurrentMeeting();
		}

		meetingDate = DateUtils.toCalendar(meeting.getStart());
		// The start time is a copy, so later changes to one calendar do not move the other.
		meetingStartTime = (Calendar) meetingDate.clone();
		meetingEndTime = DateUtils.toCalendar(meeting.getEnd());

		meetingNameView.setText(meeting.getTitle());
		meetingDateView.setText(RoomApp.formatDate(meetingDate.getTime()));
		updateDuration();
		updateConflicts();
	}

	@Override
	protected List<Meeting> getConflictMeetings(){
		Where<Meeting> query = meeting.getRoom().getMeetingsBetween(meetingStartTime,meetingEndTime);
		return (meeting != null) ? query.and(Condition.column("id").isNot(meeting.getId())).queryList(): query.queryList();
	}

	@Override
	protected void onFinishButtonClicked() {
		// Only status 0 meetings are saved. Start and end take year, month and day from
		// meetingDate and hour and minute from the time calendars: 3 May with times 09:15 and
		// 10:00 yields 3 May 09:15 to 10:00.
		if(meeting.getStatus() == 0) {
			meeting.setTitle(meetingNameView.getText().toString());
			meeting.setStart(RoomApp.makeCalendar(meetingDate.get(Calendar.YEAR), meetingDate.get(Calendar.MONTH), meetingDate.get(Calendar.DATE), meetingStartTime.get(Calendar.HOUR_OF_DAY), meetingStartTime.get(Calendar.MINUTE)).getTime());
			meeting.setEnd(RoomApp.makeCalendar(meetingDate.get(Calendar.YEAR), meetingDate.get(Calendar.MONTH), meetingDate.get(Calendar.DATE), meetingEndTime.get(Calendar.HOUR_OF_DAY), meetingEndTime.get(Calendar.MINUTE)).getTime());
			meeting.setModifiedAt();
			meeting.setStatus(2);
			meeting.save();
		}
	}

	@Override
	protected void onDurationRadioClicked() {
		//nothing
	}
}
