package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.model.DBFlow;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The room screen (L3) with the PIN prompt (L22), over the selected room in App.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no start-up sync: under Robolectric the older sync runs its callbacks on the main thread (RoomAppSync.getSchedulersThread) and would block the screens under test
public class LegacyMainScreenTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private Room room;

    @Before
    public void init() {
        RoomAppSync.setContext(app);
        DBFlow.init(app);
        // the app's own WorkManager configuration (NiaApplication is not in the build yet)
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app);
        room = new Room();
        room.setName("Alpha");
        room.setExchangeEmail("alpha@example.com");
        room.setSize(8);
        room.save();
        // an EWS calendar on this machine: writeable, so meetings can be stopped
        RoomAppSync.preferences().edit()
                .putString("no.loopmeeting.room_email", "alpha@example.com")
                .putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_EWS)
                .putString("no.loopmeeting.calendar_server", "http://127.0.0.1:9/EWS/Exchange.asmx")
                .putString("no.loopmeeting.calendar_username", "user")
                .putString("no.loopmeeting.calendar_password", "password")
                .putBoolean("no.loopmeeting.pin_code_for_meeting", true)
                .putString("no.loopmeeting.pin", "AbCd")
                .apply();
    }

    @After
    public void drop() throws Exception {
        closeAll();
        DBFlow.drop();
    }

    private Meeting meeting(String title, int fromMinutes, int toMinutes) {
        Meeting m = new Meeting();
        m.setTitle(title);
        m.setStart(RoomAppSync.addMinutes(RoomAppSync.makeCalendar(), fromMinutes).getTime());
        m.setEnd(RoomAppSync.addMinutes(RoomAppSync.makeCalendar(), toMinutes).getTime());
        m.setRoom(room);
        m.setStatus(0);
        m.save();
        return m;
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !view.getText().toString().contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getText() + " shows " + text, view.getText().toString().contains(text));
    }

    private static void enterPin(String pin) {
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.editText)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // L3, L22: the room shows its current and next meeting; stopping the current one needs the PIN,
    // case aside, and then ends it now as changed (status 2).
    @Test
    public void theCurrentMeetingIsShownAndStoppedWithThePin() throws Exception {
        Meeting current = meeting("Budget", -10, 50);
        meeting("Retro", 90, 120);
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));

        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.room_name_text)).getText().toString());
        waitFor(activity.findViewById(R.id.current_meeting_name), "Budget");
        waitFor(activity.findViewById(R.id.next_meeting_name), "Retro");
        View stop = activity.findViewById(R.id.stop_meeting_now);
        assertEquals(View.VISIBLE, stop.getVisibility());

        click(stop);
        enterPin("1234");
        assertEquals(app.getString(R.string.not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Meeting.getByPrimaryKey(current.getId()).getStatus());

        click(stop);
        enterPin("abcd");
        Meeting stopped = Meeting.getByPrimaryKey(current.getId());
        assertEquals(2, stopped.getStatus());
        assertTrue(stopped.getEnd().getTime() <= System.currentTimeMillis());
    }

    // L18: the report opens from the room's equipment when a report address is set; it lists the
    // room's equipment and can be sent only while one item is ticked.
    @Test
    public void brokenEquipmentIsReportedOnlyWhenTicked() throws Exception {
        room.setProjector(true);
        room.setPhone(true);
        room.save();
        RoomAppSync.preferences().edit().putString("no.loopmeeting.report_email", "facility@example.com").apply();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        click(activity.findViewById(R.id.room_attrs_view));
        android.app.Fragment report = activity.getFragmentManager().findFragmentByTag("dialog");
        android.widget.ListView list = report.getView().findViewById(R.id.resources_list);
        View send = report.getView().findViewById(R.id.send_button);

        assertEquals(2, list.getAdapter().getCount());
        View phone = list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.phone), ((TextView) phone.findViewById(R.id.resource_name)).getText().toString());
        phone.findViewById(R.id.resource_item).performClick();
        assertTrue(send.isEnabled());
        phone.findViewById(R.id.resource_item).performClick();
        assertTrue(!send.isEnabled());
    }

    // L8: the reception grid shows the selected rooms only, has no way back and stays on timeout.
    @Test
    public void theReceptionGridShowsTheSelectedRoomsAndStays() throws Exception {
        Room beta = new Room();
        beta.setName("Beta");
        beta.setExchangeEmail("beta@example.com");
        beta.setRoomListID("floor1@example.com");
        beta.save();
        RoomAppSync.preferences().edit().putBoolean("no.loopmeeting.is_reception", true)
                .putString("no.loopmeeting.visible_multi_rooms", "{\"floor1\":[\"beta\"]}").apply();
        ScheduleGridActivity grid = start(Robolectric.buildActivity(ScheduleGridActivity.class));
        androidx.recyclerview.widget.RecyclerView rooms = grid.findViewById(R.id.grid_view);
        for (int i = 0; i < 100 && rooms.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rooms.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.findViewById(R.id.cancel_button).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(!grid.isFinishing());
    }
}
