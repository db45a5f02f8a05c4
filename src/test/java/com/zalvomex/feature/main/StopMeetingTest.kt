package com.zalvomex.feature.main

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

// Stopping the current meeting asks for the panel's PIN; a wrong PIN leaves the meeting as it was.
@RunWith(RobolectricTestRunner::class)
class StopMeetingTest : PanelTest() {
    @Test
    fun stoppingTheMeetingAsksForThePinAndRefusesAWrongOne() {
        prefs.edit().putString("no.loopmeeting.pin", "2468").commit()
        val row = meeting("Workshop", now - 20 * minute, now + 40 * minute)
        start()

        waitUntil { shows("Stop meeting") }
        compose.onNodeWithText("Stop meeting").performClick()
        waitUntil { shows("Pin required") }
        compose.onNode(hasSetTextAction()).performTextInput("1111")
        compose.onNodeWithText("Confirm").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "The PIN does not match" }
        assertEquals(now + 40 * minute, stored(row).end)

        compose.onNodeWithText("Stop meeting").performClick()
        waitUntil { shows("Pin required") }
        compose.onNode(hasSetTextAction()).performTextInput("2468")
        compose.onNodeWithText("Confirm").performClick()
        waitUntil { stored(row).end <= System.currentTimeMillis() }
        // the calendar gets the new end
        waitUntil { calendar.times(calendar.calendar(roomEmail)[row.exchangeUID]!!).second <= System.currentTimeMillis() }
    }
}
