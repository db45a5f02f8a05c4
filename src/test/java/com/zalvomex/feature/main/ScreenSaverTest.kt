package com.zalvomex.feature.main

import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Outside working hours the screen saver comes on once the panel is idle, and a touch ends it.
@RunWith(RobolectricTestRunner::class)
class ScreenSaverTest : PanelTest() {
    private val saver = "Fjord" // the room's name alone, in place of the main screen
    private fun saverShown() = shows(saver) && !shows("VIEW SCHEDULE")

    @Test
    fun outsideWorkingHoursTheSaverComesOnAfterTheIdleDelayAndATouchEndsIt() {
        // working hours that never hold
        prefs.edit().putLong("no.loopmeeting.working_hours_start", 0).putLong("no.loopmeeting.working_hours_end", 0).commit()
        start()
        waitUntil { saverShown() } // nobody has touched the panel since it started
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText(saver).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertEquals("readable on the black saver", Color.White, layout.single().layoutInput.style.color)

        compose.onNodeWithText(saver, substring = true).performClick()
        waitUntil { shows("VIEW SCHEDULE") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100))
        waitUntil { shows("VIEW SCHEDULE") }
        assertFalse("the saver waits for the idle delay", saverShown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitUntil { saverShown() }
    }
}
