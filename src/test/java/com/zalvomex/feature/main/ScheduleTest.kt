package com.zalvomex.feature.main

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The room's schedule for a day, another day picked, and a meeting added from a free slot of it.
@RunWith(RobolectricTestRunner::class)
class ScheduleTest : PanelTest() {
    private val zone = ZoneId.systemDefault()
    private fun label(day: LocalDate) = day.format(DateTimeFormatter.ofPattern("MMM dd", Locale.ENGLISH))

    @Test
    fun aPickedDayShowsItsMeetingsAndAFreeSlotBooksOnThatDay() {
        val today = LocalDate.now(zone)
        val tomorrow = today.plusDays(1)
        val planning = tomorrow.atTime(10, 0).atZone(zone).toInstant().toEpochMilli()
        meeting("Budget", now + 10 * minute, now + 25 * minute)
        meeting("Planning", planning, planning + 60 * minute)
        meeting("Workshop", planning - 60 * minute, planning + 120 * minute) // 09:00 - 12:00, around Planning
        meeting("Lunch", planning + 180 * minute, planning + 240 * minute)
        start()

        waitUntil { shows("VIEW SCHEDULE") }
        compose.onNodeWithText("VIEW SCHEDULE").performClick()
        waitUntil { shows(label(today)) && shows("Budget") }

        // the day after: the arrow right of the date
        val date = compose.onNodeWithText(label(today)).fetchSemanticsNode().boundsInRoot
        val next = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in date.top..date.bottom && it.boundsInRoot.left >= date.right }
            .minBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("the next day") { it.id == next.id }).performClick()
        waitUntil { shows(label(tomorrow)) && shows("Planning") && !shows("Budget") }
        // the room is free once the Workshop ends, not when Planning inside it does
        assertTrue(shows("12:00 - 13:00"))
        assertFalse(shows("11:00 - 13:00"))

        compose.onAllNodesWithText("Add new")[0].performClick()
        waitUntil { shows("Finish") }
        compose.onNodeWithText("Finish").performClick()
        waitUntil {
            meetings().any { it.title !in listOf("Planning", "Budget", "Workshop", "Lunch") && Instant.ofEpochMilli(it.start).atZone(zone).toLocalDate() == tomorrow }
        }
    }
}
