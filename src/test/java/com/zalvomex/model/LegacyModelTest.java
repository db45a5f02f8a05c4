package com.zalvomex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older screens book, find, edit and drop meetings of a room in App.db. */
@RunWith(RobolectricTestRunner.class)
public class LegacyModelTest {

    @After
    public void drop() throws Exception {
        DBFlow.drop();
    }

    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2030, Calendar.MARCH, 4, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void aBookedMeetingIsFoundEditedAndDroppedWithItsRoom() {
        Room room = new Room();
        room.setName("Alpha");
        room.setExchangeEmail("alpha@example.com");
        room.setProjector(true);
        room.save();

        // NewMeetingActivity.onFinishButtonClicked
        Meeting meeting = new Meeting();
        meeting.setTitle("Budget");
        meeting.setStart(at(10, 0).getTime());
        meeting.setEnd(at(11, 0).getTime());
        meeting.setRoom(room);
        meeting.setStatus(1);
        meeting.save();

        Room found = Room.getByEmail("ALPHA@example.com");
        assertEquals(room.getId(), found.getId());
        assertTrue(found.getProjector());
        // a conflict check over 10:30-12:00 finds it, one over 11:00-12:00 does not
        List<Meeting> conflicts = found.getMeetingsBetween(at(10, 30), at(12, 0)).queryList();
        assertEquals(1, conflicts.size());
        assertEquals("Budget", conflicts.get(0).getTitle());
        assertEquals(at(11, 0).getTime(), conflicts.get(0).getEnd());
        assertEquals("Alpha", conflicts.get(0).getRoom().getName());
        assertTrue(found.getMeetingsBetween(at(11, 0), at(12, 0)).queryList().isEmpty());

        // EditMeetingActivity.onFinishButtonClicked: the same row, not a new one
        Meeting edited = Meeting.getByPrimaryKey(meeting.getId());
        edited.setEnd(at(11, 30).getTime());
        edited.setStatus(2);
        edited.save();
        assertEquals(1, found.getAllMeetings().queryList().size());
        assertEquals(at(11, 30).getTime(), Meeting.getByPrimaryKey(meeting.getId()).getEnd());
        assertEquals(2, Meeting.getByPrimaryKey(meeting.getId()).getStatus());

        // RoomSelectorDialog: the chosen room's stored meetings are dropped
        new Delete().from(Meeting.class).where(Condition.column("roomId").is(Integer.valueOf(room.getId()))).queryClose();
        assertNull(Meeting.getByPrimaryKey(meeting.getId()));
        assertEquals(room.getId(), Room.getByPrimaryKey(room.getId()).getId());
    }
}
