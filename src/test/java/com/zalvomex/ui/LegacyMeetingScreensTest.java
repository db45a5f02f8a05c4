package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.model.DBFlow;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Booking and editing a meeting (L5, L6), with the meetings in App.db as the screens keep them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no start-up sync: under Robolectric the older sync runs its callbacks on the main thread (RoomAppSync.getSchedulersThread) and would block the screens under test
public class LegacyMeetingScreensTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private Room room;

    @Before
    public void init() {
        RoomAppSync.setContext(app);
        DBFlow.init(app);
        BaseActivity.setOnline(true);
        room = new Room();
        room.setName("Alpha");
        room.setExchangeEmail("alpha@example.com");
        room.save();
    }

    @After
    public void drop() throws Exception {
        closeAll();
        DBFlow.drop();
    }

    private Meeting meeting(String title, int fromMinutes, int toMinutes, int status) {
        Calendar start = RoomAppSync.makeCalendar();
        start.add(Calendar.MINUTE, fromMinutes);
        Calendar end = RoomAppSync.makeCalendar();
        end.add(Calendar.MINUTE, toMinutes);
        Meeting m = new Meeting();
        m.setTitle(title);
        m.setStart(start.getTime());
        m.setEnd(end.getTime());
        m.setRoom(room);
        m.setStatus(status);
        m.save();
        return m;
    }

    private Intent forRoom() {
        return new Intent(app, NewMeetingActivity.class).putExtra("roomID", room.getId());
    }

    // L5: a slot that overlaps a booked meeting can't be booked; the conflict is listed.
    @Test
    public void anOverlappingSlotCannotBeBooked() {
        meeting("Budget", -10, 60, 0);
        NewMeetingActivity activity = start(Robolectric.buildActivity(NewMeetingActivity.class, forRoom()));

        assertEquals(1, ((ListView) activity.findViewById(R.id.conflict_items)).getCount());
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());
    }

    // L5: a free slot is booked as a new meeting (status 1, no calendar id yet) of the room.
    @Test
    public void aFreeSlotIsBookedForTheRoom() {
        meeting("Later", 120, 180, 0);
        NewMeetingActivity activity = start(Robolectric.buildActivity(NewMeetingActivity.class, forRoom()));
        ((EditText) activity.findViewById(R.id.meeting_name)).setText("Standup");
        Button finish = activity.findViewById(R.id.finish_button);
        assertTrue(finish.isEnabled());
        click(finish);

        List<Meeting> meetings = room.getMeetingsBetween(RoomAppSync.makeCalendar(), RoomAppSync.addMinutes(RoomAppSync.makeCalendar(), 60)).queryList();
        assertEquals(1, meetings.size());
        assertEquals("Standup", meetings.get(0).getTitle());
        assertEquals(1, meetings.get(0).getStatus());
        assertTrue(activity.isFinishing());
    }

    // L6: editing a meeting leaves it out of its own conflicts and saves it as changed (status 2).
    @Test
    public void anEditedMeetingIsSavedAsChanged() {
        Meeting m = meeting("Budget", -10, 20, 0);
        EditMeetingActivity activity = start(Robolectric.buildActivity(EditMeetingActivity.class,
                new Intent(app, EditMeetingActivity.class).putExtra("meetingID", m.getId())));
        ((EditText) activity.findViewById(R.id.meeting_name)).setText("Budget review");
        click(activity.findViewById(R.id.finish_button));

        Meeting saved = Meeting.getByPrimaryKey(m.getId());
        assertEquals("Budget review", saved.getTitle());
        assertEquals(2, saved.getStatus());
    }

    private static java.util.Set<String> titles(ListView list) {
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Meeting) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    // L7: the day list shows the room's meetings of the chosen day; the steppers move a day.
    @Test
    public void theScheduleStepsThroughTheDays() {
        Calendar noon = RoomAppSync.makeTodayDateFromHourAndMinute(12, 0);
        meeting("Budget", (int) ((noon.getTimeInMillis() - System.currentTimeMillis()) / 60000), (int) ((noon.getTimeInMillis() - System.currentTimeMillis()) / 60000) + 60, 0);
        meeting("Retro", (int) ((noon.getTimeInMillis() - System.currentTimeMillis()) / 60000) + 24 * 60, (int) ((noon.getTimeInMillis() - System.currentTimeMillis()) / 60000) + 25 * 60, 0);
        ScheduleListActivity activity = start(Robolectric.buildActivity(ScheduleListActivity.class,
                new Intent(app, ScheduleListActivity.class).putExtra("roomID", room.getId())));
        ListView list = activity.findViewById(R.id.meeting_list);
        assertTrue(titles(list).contains("Budget"));
        assertFalse(titles(list).contains("Retro"));

        click(activity.findViewById(R.id.meeting_date_inc));
        assertTrue(titles(list).contains("Retro"));
        assertFalse(titles(list).contains("Budget"));
    }
}
