package com.zalvomex.feature.main

import androidx.activity.ComponentDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// A meeting booked well ahead asks, within confirm_timeout of its start, that its start be confirmed.
@RunWith(RobolectricTestRunner::class)
class ConfirmStartTest : PanelTest() {
    @Test
    fun onlyConfirmingTheStartClosesTheDialogAndKeepsTheMeeting() {
        prefs.edit().putLong("no.loopmeeting.confirm_timeout", 600).commit()
        val row = meeting("Standup", now - 2 * minute, now + 30 * minute)
        start()

        waitUntil { shows("Confirm that the room is in use") }
        // back leaves the start unconfirmed: the dialog stays
        compose.runOnUiThread { (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed() }
        assertTrue(runCatching { waitUntil(3) { !shows("Confirm that the room is in use") } }.isFailure)
        compose.onNodeWithText("Yes").performClick()
        waitUntil { !shows("Confirm that the room is in use") }
        assertEquals(now + 30 * minute, stored(row).end)
    }
}
