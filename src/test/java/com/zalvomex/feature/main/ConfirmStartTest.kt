package com.zalvomex.feature.main

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A meeting booked well ahead asks, within confirm_timeout of its start, that its start be confirmed.
@RunWith(RobolectricTestRunner::class)
class ConfirmStartTest : PanelTest() {
    @Test
    fun confirmingTheStartClosesTheDialogAndKeepsTheMeeting() {
        prefs.edit().putLong("no.loopmeeting.confirm_timeout", 600).commit()
        val row = meeting("Standup", now - 2 * minute, now + 30 * minute)
        start()

        waitUntil { shows("Confirm that the room is in use") }
        compose.onNodeWithText("Yes").performClick()
        waitUntil { !shows("Confirm that the room is in use") }
        assertEquals(now + 30 * minute, stored(row).end)
    }
}
