package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.model.DBFlow;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start-meeting countdown (L4) that the room screen opens. Its minutes run on RxJava's
 * computation scheduler, here a test clock: the class has its own test JVM, and resets the clock after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no start-up sync: under Robolectric the older sync runs its callbacks on the main thread (RoomAppSync.getSchedulersThread) and would block the screens under test
public class LegacyMeetingConfirmTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private final TestScheduler clock = new TestScheduler();
    private Room room;

    @Before
    public void init() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RoomAppSync.setContext(app);
        DBFlow.init(app);
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app);
        room = new Room();
        room.setName("Alpha");
        room.setExchangeEmail("alpha@example.com");
        room.save();
        // a writeable (EWS) calendar on this machine, so meetings can be stopped; 3 minutes to confirm
        RoomAppSync.preferences().edit()
                .putString("no.loopmeeting.room_email", "alpha@example.com")
                .putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_EWS)
                .putString("no.loopmeeting.calendar_server", "http://127.0.0.1:9/EWS/Exchange.asmx")
                .putString("no.loopmeeting.calendar_username", "user")
                .putString("no.loopmeeting.calendar_password", "password")
                .putLong("no.loopmeeting.confirm_timeout", 180)
                .apply();
    }

    @After
    public void drop() throws Exception {
        closeAll();
        DBFlow.drop();
        RxJavaPlugins.reset();
    }

    // L4: a meeting that has just started is to be confirmed within confirm_timeout; when the
    // countdown ends unconfirmed, the meeting is stopped (status 2) and the prompt closes.
    @Test
    public void anUnconfirmedMeetingIsReleasedWhenTheCountdownEnds() throws Exception {
        Meeting current = new Meeting();
        current.setTitle("Budget");
        current.setStart(RoomAppSync.makeCalendar().getTime());
        current.setEnd(RoomAppSync.addMinutes(RoomAppSync.makeCalendar(), 50).getTime());
        current.setRoom(room);
        current.setStatus(0);
        current.save();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        android.app.Fragment prompt = null;
        for (int i = 0; i < 100 && prompt == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            prompt = activity.getFragmentManager().findFragmentByTag("dialog");
        }
        assertNotNull(prompt);
        assertEquals("Budget", ((TextView) prompt.getView().findViewById(R.id.meeting_name)).getText().toString());

        int minutes = 0;
        while (minutes < 10 && Meeting.getByPrimaryKey(current.getId()).getStatus() == 0) {
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            minutes++;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, Meeting.getByPrimaryKey(current.getId()).getStatus());
        assertTrue("released after " + minutes + " minutes", minutes >= 2 && minutes <= 3);
        assertTrue(prompt.isRemoving() || !prompt.isAdded());
    }
}
