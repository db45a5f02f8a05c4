package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.model.DBFlow;
import com.zalvomex.model.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen saver that the older screens open when they have been idle (BaseActivity). */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensaverTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void init() {
        Room room = new Room();
        room.setName("Alpha");
        room.setExchangeEmail("alpha@example.com");
        room.save();
        // working hours that never begin: the screen saver may run all day
        RoomAppSync.preferences().edit()
                .putString("no.loopmeeting.room_email", "alpha@example.com")
                .putLong("no.loopmeeting.working_hours_start", 1440L)
                .putLong("no.loopmeeting.working_hours_end", 1440L)
                .apply();
    }

    @After
    public void drop() throws Exception {
        closeAll();
        DBFlow.drop();
    }

    // Outside working hours the selected room's name drifts over the screen until a touch
    // ends it; within working hours it ends by itself.
    @Test
    public void theRoomNameDriftsUntilATouchOrWorkingHoursEndIt() throws Exception {
        ScreensaverActivity saver = start(Robolectric.buildActivity(ScreensaverActivity.class, new Intent(app, ScreensaverActivity.class)));
        TextView name = saver.findViewById(R.id.room_name_text);
        assertEquals("Alpha", name.getText().toString());
        idle(5);
        float x = name.getX(), y = name.getY();
        idle(20);
        assertTrue("the name moves", name.getX() != x || name.getY() != y);
        assertFalse(saver.isFinishing());
        saver.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(saver.isFinishing());

        RoomAppSync.preferences().edit()
                .putLong("no.loopmeeting.working_hours_start", 0L)
                .putLong("no.loopmeeting.working_hours_end", 1440L)
                .apply();
        ScreensaverActivity again = start(Robolectric.buildActivity(ScreensaverActivity.class, new Intent(app, ScreensaverActivity.class)));
        for (int i = 0; i < 100 && !again.isFinishing(); i++) idle(1);
        assertTrue(again.isFinishing());
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
