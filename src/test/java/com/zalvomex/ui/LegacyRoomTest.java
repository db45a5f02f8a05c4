package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.zalvomex.RoomAppSync;
import com.zalvomex.calendar.GraphServer;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.model.DBFlow;
import com.zalvomex.model.Room;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * The older screens on the program's own application (NiaApplication, which opens their App.db),
 * with room Alpha selected there and its calendar on the Graph stand-in on this machine.
 */
abstract class LegacyRoomTest {
    static final String EMAIL = "alpha@example.test";
    final Context app = ApplicationProvider.getApplicationContext();
    final GraphServer calendar = new GraphServer("panel@example.test");
    final long now = System.currentTimeMillis() / 1000 * 1000; // the calendar keeps whole seconds
    final Room room = new Room();

    @Before
    public void selectRoom() {
        RoomAppSync.preferences().edit().putString("no.loopmeeting.room_email", EMAIL)
                .putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_GRAPH)
                .putString("no.loopmeeting.calendar_api_url", calendar.getUrl())
                .putString("no.loopmeeting.accessToken", calendar.getToken())
                .commit();
        room.setName("Alpha");
        room.setExchangeEmail(EMAIL);
        room.setSize(8);
        room.save();
    }

    @After
    public void stop() throws Exception {
        closeAll();
        calendar.getServer().shutdown();
        DBFlow.drop(); // the next test's application opens its own App.db, as a new process does
    }

    /** A meeting on the room's calendar, from and to the given minutes from now; returns its id there. */
    String onCalendar(String title, int from, int to) {
        return calendar.put(EMAIL, title, now + from * 60_000L, now + to * 60_000L, "ann@example.test");
    }

    JsonObject event(String id) {
        return calendar.calendar(EMAIL).get(id);
    }

    /** Waits for done, running the main looper, where the screens and the calendar's replies post. */
    static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }
}
