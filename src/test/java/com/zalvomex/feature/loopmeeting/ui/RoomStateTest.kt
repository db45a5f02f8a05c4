package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.zalvomex.core.designsystem.LocalScaledDimensions
import com.zalvomex.core.designsystem.ScaledDimensions
import com.zalvomex.core.designsystem.theme.NiaTheme
import com.zalvomex.core.model.data.UserMeetingsResource
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The room-state pieces the main screen shows: the time left and the schedule's day headers. */
@RunWith(RobolectricTestRunner::class)
class RoomStateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun timeLeftShowsHoursAndMinutesWithinOneDayOnly() {
        var minutes by mutableLongStateOf(90L)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent {
                CompositionLocalProvider(LocalScaledDimensions provides ScaledDimensions(700f)) {
                    NiaTheme { Row { StatusTimeLeft(remainingMinutes = minutes) } }
                }
            }
        compose.onNodeWithText("1h").assertExists()
        compose.onNodeWithText("30m").assertExists()
        compose.onNodeWithText("left", substring = true).assertExists()

        minutes = 0L
        compose.waitForIdle()
        compose.onNodeWithText("0h").assertDoesNotExist()
        compose.onNodeWithText("left", substring = true).assertDoesNotExist()
    }

    @Test
    fun scheduleHeadsEachLaterDayOnceAndSplitsMeetingsOverMidnight() {
        val day = 86_400_000L
        val today = LocalDate.now().toEpochDay() * day
        val hour = 3_600_000L
        fun meeting(id: Long, start: Long, end: Long) = UserMeetingsResource(id, start, end, null, "m$id")
        val now = meeting(1, today + 10 * hour, today + 11 * hour)
        val tomorrow1 = meeting(2, today + day + 10 * hour, today + day + 11 * hour)
        val tomorrow2 = meeting(3, today + day + 12 * hour, today + day + 13 * hour)
        val overnight = meeting(4, today + 2 * day + 22 * hour, today + 3 * day + hour)

        val items = preprocessMeetings(listOf(overnight, tomorrow2, now, tomorrow1))

        val tomorrow = LocalDate.now().plusDays(1)
        assertEquals(
            listOf(
                ListItem.MeetingItem(now, PartialTime.FULL),
                ListItem.DateHeader(tomorrow.dayOfWeek),
                ListItem.MeetingItem(tomorrow1, PartialTime.FULL),
                ListItem.MeetingItem(tomorrow2, PartialTime.FULL),
                ListItem.DateHeader(tomorrow.plusDays(1).dayOfWeek),
                ListItem.MeetingItem(overnight, PartialTime.START_ONLY),
                ListItem.DateHeader(tomorrow.plusDays(2).dayOfWeek),
                ListItem.MeetingItem(overnight, PartialTime.END_ONLY),
            ),
            items,
        )
    }
}
