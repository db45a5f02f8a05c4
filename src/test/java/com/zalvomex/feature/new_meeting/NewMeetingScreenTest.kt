package com.zalvomex.feature.new_meeting

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.feature.SetupTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// "New meeting" on the main screen offers durations up to the next meeting only, and its booking
// lands in the database and on the room's calendar.
@RunWith(RobolectricTestRunner::class)
class NewMeetingScreenTest : SetupTest() {
    @Test
    fun durationsStopAtTheNextMeetingAndTheBookingIsStored() {
        meeting("Review", now + 50 * minute + 45_000, now + 80 * minute)
        start()
        waitUntil { shows("NEW MEETING") }
        compose.onNodeWithText("NEW MEETING").performClick()

        // the chip of the time left until the next meeting (50 min, give or take the minute it was opened in) stands for 60
        waitUntil { shows("50 min") || shows("51 min") }
        compose.onNodeWithText("60 min").assertDoesNotExist()
        compose.onNodeWithText("45 min").assertExists()

        compose.onNodeWithText("Finish").performClick()
        waitUntil { meetings().size == 2 && calendar.calendar(roomEmail).size == 2 }
        val booked = meetings().first { it.title != "Review" }
        assertEquals(30 * minute, booked.end - booked.start)
        assertTrue(booked.start in now - minute..System.currentTimeMillis()) // from the minute it was opened in
    }
}
