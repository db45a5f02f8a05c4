package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The room screen with the PIN prompt, as Android starts it on the program's application,
 * over the selected room's meetings on the calendar stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyMainScreenTest extends LegacyRoomTest {

    private static void waitFor(TextView view, String text) throws InterruptedException {
        waitUntil(view.getText() + " shows " + text, () -> view.getText().toString().contains(text));
    }

    private static void enterPin(String pin) {
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.editText)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The room shows the current and next meeting of its calendar; a meeting that the calendar
    // no longer has is dropped.
    @Test
    public void theCalendarsMeetingsAreShown() throws Exception {
        onCalendar("Budget", -10, 50);
        onCalendar("Retro", 90, 120);
        Meeting gone = new Meeting();
        gone.setTitle("Cancelled");
        gone.setStart(new Date(now + 60 * 60_000L));
        gone.setEnd(new Date(now + 80 * 60_000L));
        gone.setExchangeUID("cancelled-1");
        gone.setRoom(room);
        gone.save();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));

        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.room_name_text)).getText().toString());
        waitFor(activity.findViewById(R.id.current_meeting_name), "Budget");
        waitFor(activity.findViewById(R.id.next_meeting_name), "Retro");
        assertNull(Meeting.getByPrimaryKey(gone.getId()));
    }

    // Stopping the current meeting needs the PIN, case aside; then it ends now, on the
    // calendar too.
    @Test
    public void theCurrentMeetingIsStoppedWithThePinOnTheCalendar() throws Exception {
        RoomAppSync.preferences().edit().putBoolean("no.loopmeeting.pin_code_for_meeting", true)
                .putString("no.loopmeeting.pin", "AbCd").apply();
        String budget = onCalendar("Budget", -10, 50);
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        waitFor(activity.findViewById(R.id.current_meeting_name), "Budget");
        View stop = activity.findViewById(R.id.stop_meeting_now);
        assertEquals(View.VISIBLE, stop.getVisibility());

        click(stop);
        enterPin("1234");
        assertEquals(app.getString(R.string.not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(now + 50 * 60_000L, (long) calendar.times(event(budget)).getSecond());

        click(stop);
        enterPin("abcd");
        waitUntil("the calendar's meeting ends now", () -> calendar.times(event(budget)).getSecond() <= System.currentTimeMillis());
    }

    // The report opens from the room's equipment when a report address is set; it lists the
    // room's equipment and can be sent only while one item is ticked, and closing it while
    // it is sent does not stop the send.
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

        // closed while the report is still being sent: the send still ends with its message (the
        // Graph calendar sends no mail)
        phone.findViewById(R.id.resource_item).performClick();
        java.util.List<Runnable> sending = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(sending::add);
        click(send);
        click(report.getView().findViewById(R.id.close_button));
        sending.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Email send error: this calendar sends no mail", ShadowToast.getTextOfLatestToast());
    }

    // The reception grid shows the selected rooms only, has no way back and stays on timeout.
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

    // The grid's page buttons move it a page forward and back.
    @Test
    public void theGridPages() throws Exception {
        for (int i = 0; i < 30; i++) {
            Room r = new Room();
            r.setName("Room " + i);
            r.setExchangeEmail("room" + i + "@example.com");
            r.save();
        }
        RoomAppSync.preferences().edit().putBoolean("no.loopmeeting.all_multi_rooms", true).apply();
        ScheduleGridActivity grid = start(Robolectric.buildActivity(ScheduleGridActivity.class));
        androidx.recyclerview.widget.RecyclerView rooms = grid.findViewById(R.id.grid_view);
        waitUntil("the rooms are shown", () -> rooms.getAdapter().getItemCount() > 30);
        androidx.recyclerview.widget.GridLayoutManager cells = (androidx.recyclerview.widget.GridLayoutManager) rooms.getLayoutManager();
        assertEquals(0, cells.findFirstVisibleItemPosition());

        click(grid.findViewById(R.id.page_inc));
        assertTrue(cells.findFirstVisibleItemPosition() > 0);
        click(grid.findViewById(R.id.page_dec));
        assertEquals(0, cells.findFirstVisibleItemPosition());
    }
}
