package com.zalvomex.feature.main

import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// M1: outside working hours the screen saver comes on once the panel is idle, and a touch ends it.
@RunWith(RobolectricTestRunner::class)
class ScreenSaverTest : PanelTest() {
    private val saver = "Primary Developer"

    @Test
    fun outsideWorkingHoursTheSaverComesOnAfterTheIdleDelayAndATouchEndsIt() {
        // working hours that never hold
        prefs.edit().putLong("no.loopmeeting.working_hours_start", 0).putLong("no.loopmeeting.working_hours_end", 0).commit()
        start()
        waitUntil { shows(saver) } // nobody has touched the panel since it started

        compose.onNodeWithText(saver, substring = true).performClick()
        waitUntil { shows("Fjord") && !shows(saver) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100))
        waitUntil { shows("Fjord") }
        assertFalse("the saver waits for the idle delay", shows(saver))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitUntil { shows(saver) }
    }
}
