package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start-meeting countdown that the room screen opens, on the program's application with the
 * room's calendar on the stand-in. Its minutes run on RxJava's computation scheduler, here a test
 * clock: the class has its own test JVM, and resets the clock after.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyMeetingConfirmTest extends LegacyRoomTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void init() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RoomAppSync.preferences().edit().putLong("no.loopmeeting.confirm_timeout", 180).apply(); // 3 minutes to confirm
    }

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    // A meeting that has just started is to be confirmed within confirm_timeout; when the
    // countdown ends unconfirmed, the meeting is released, on the calendar too, and the prompt closes.
    @Test
    public void anUnconfirmedMeetingIsReleasedWhenTheCountdownEnds() throws Exception {
        // the prompt counts whole minutes of the wall clock: the meeting starts well inside one, so
        // the minute does not turn before the prompt opens
        while (System.currentTimeMillis() % 60_000 > 40_000) Thread.sleep(500);
        long started = System.currentTimeMillis() / 1000 * 1000 - 60_000;
        String budget = calendar.put(EMAIL, "Budget", started, started + 51 * 60_000L, "ann@example.test");
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        waitUntil("the prompt opens", () -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        android.app.Fragment prompt = activity.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(((TextView) prompt.getView().findViewById(R.id.meeting_name)).getText().toString().contains("Budget"));

        int minutes = 0;
        while (minutes < 10 && prompt.isAdded() && !prompt.isRemoving()) {
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            minutes++;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("released after " + minutes + " minutes", minutes >= 2 && minutes <= 3);
        waitUntil("the calendar's meeting ends now", () -> calendar.times(event(budget)).getSecond() <= System.currentTimeMillis());
    }
}
