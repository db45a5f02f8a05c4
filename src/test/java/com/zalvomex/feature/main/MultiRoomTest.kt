package com.zalvomex.feature.main

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The multi-room overview lists the rooms; a tap on one opens that room's schedule.
@RunWith(RobolectricTestRunner::class)
class MultiRoomTest : PanelTest() {
    @Test
    fun theOverviewListsTheRoomsAndATapOpensTheRoomsSchedule() {
        prefs.edit().putBoolean("no.loopmeeting.multi_room_enabled", true).commit()
        room(8, "Bay", "bay@example.test")
        meeting("Retro", now - 10 * minute, now + 20 * minute, roomId = 8, email = "bay@example.test")
        meeting("Budget", now + 60 * minute, now + 90 * minute)
        start()

        waitUntil { shows("MULTI ROOM") }
        compose.onNodeWithText("MULTI ROOM").performClick()
        waitUntil { shows("Bay") && shows("Fjord") && !shows("MULTI ROOM") }

        compose.onNodeWithText("Bay").performClick()
        waitUntil { shows("Retro") && shows("Current meeting") }
    }
}
