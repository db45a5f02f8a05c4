package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.model.Meeting;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Booking and editing a meeting and the day list, on the program's application, with
 * the room's meetings on the calendar stand-in that the room screen and the day list sync with.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyMeetingScreensTest extends LegacyRoomTest {

    @Before
    public void online() {
        BaseActivity.setOnline(true);
    }

    private Intent forRoom() {
        return new Intent(app, NewMeetingActivity.class).putExtra("roomID", room.getId());
    }

    private Set<String> titles() {
        return calendar.calendar(EMAIL).values().stream().map(calendar::title).collect(Collectors.toSet());
    }

    // A slot that overlaps a booked meeting can't be booked; the conflict is listed.
    @Test
    public void anOverlappingSlotCannotBeBooked() {
        Meeting budget = new Meeting();
        budget.setStart(new Date(now - 10 * 60_000L));
        budget.setEnd(new Date(now + 60 * 60_000L));
        budget.setRoom(room);
        budget.save();
        NewMeetingActivity activity = start(Robolectric.buildActivity(NewMeetingActivity.class, forRoom()));

        assertEquals(1, ((ListView) activity.findViewById(R.id.conflict_items)).getCount());
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());
    }

    // A free slot booked for the room reaches its calendar when the room screen syncs again.
    @Test
    public void aBookingReachesTheCalendar() throws Exception {
        NewMeetingActivity activity = start(Robolectric.buildActivity(NewMeetingActivity.class, forRoom()));
        ((EditText) activity.findViewById(R.id.meeting_name)).setText("Standup");
        click(activity.findViewById(R.id.finish_button));
        assertTrue(activity.isFinishing());

        start(Robolectric.buildActivity(MainActivity.class));
        waitUntil("the booking is on the calendar", () -> titles().contains("Standup"));
    }

    // The current meeting, renamed on the edit screen, is renamed on the calendar when the
    // room screen comes back.
    @Test
    public void anEditReachesTheCalendar() throws Exception {
        String budget = onCalendar("Budget", -10, 20);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        start(main);
        TextView current = main.get().findViewById(R.id.current_meeting_name);
        waitUntil("the meeting is shown", () -> current.getText().toString().contains("Budget"));
        click(main.get().findViewById(R.id.edit_meeting));
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        main.pause();

        EditMeetingActivity activity = start(Robolectric.buildActivity(EditMeetingActivity.class, edit));
        ((EditText) activity.findViewById(R.id.meeting_name)).setText("Budget review");
        click(activity.findViewById(R.id.finish_button));
        main.resume();
        waitUntil("the calendar has the new title", () -> "Budget review".equals(calendar.title(event(budget))));
    }

    private static Set<String> titles(ListView list) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Meeting) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    // The day list shows the room's calendar meetings of the chosen day; the steppers move a day.
    @Test
    public void theScheduleStepsThroughTheDays() throws Exception {
        long noon = RoomAppSync.makeTodayDateFromHourAndMinute(12, 0).getTimeInMillis();
        calendar.put(EMAIL, "Budget", noon, noon + 3_600_000L, "ann@example.test");
        calendar.put(EMAIL, "Retro", noon + 86_400_000L, noon + 90_000_000L, "ann@example.test");
        ScheduleListActivity activity = start(Robolectric.buildActivity(ScheduleListActivity.class,
                new Intent(app, ScheduleListActivity.class).putExtra("roomID", room.getId())));
        ListView list = activity.findViewById(R.id.meeting_list);
        waitUntil("today's meeting is listed", () -> titles(list).contains("Budget"));
        assertFalse(titles(list).contains("Retro"));

        click(activity.findViewById(R.id.meeting_date_inc));
        waitUntil("tomorrow's meeting is listed", () -> titles(list).contains("Retro"));
        assertFalse(titles(list).contains("Budget"));
    }
}
