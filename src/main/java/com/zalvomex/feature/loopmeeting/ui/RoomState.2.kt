package com.zalvomex.feature.loopmeeting.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.feature.translation.loopmeeting.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Date

/* Preprocess the list of meetings and assigns each meeting a specific 'partialTime' value */
fun preprocessMeetings(originalMeetings: List<UserMeetingsResource>): List<ListItem> {
    val meetingsWithPartialTime = mutableListOf<ListItem>()
    // Headers are only compared with the last header's date, so sorting by start is what stops
    // repeated headers for the same day.
    val sortedMeetings = originalMeetings.sortedBy { it.start }
    var previousDate =
        LocalDate.now().minusDays(1) // Initialize with yesterday

    for (meeting in sortedMeetings) {
        // Epoch millis divided by 86,400,000 give the UTC day, e.g. start 1,641,600,000,000 gives
        // epoch day 19,000. Integer division truncates toward zero, so a start before 1970 lands
        // one day late.
        val startDate: LocalDate = LocalDate.ofEpochDay(meeting.start / (1000 * 60 * 60 * 24))
        val endDate: LocalDate = LocalDate.ofEpochDay(meeting.end / (1000 * 60 * 60 * 24))

        // Meetings dated today never get a header. Meetings on the date stored in previousDate
        // don't repeat it.
        if (startDate != previousDate && startDate != LocalDate.now()) {
            meetingsWithPartialTime.add(ListItem.DateHeader(day = startDate.dayOfWeek))
            previousDate = startDate
        }
        if (startDate == endDate) {
            // Start and end dates are the same
            meetingsWithPartialTime.add(ListItem.MeetingItem(meeting, PartialTime.FULL))
        } else {
            // Start and end dates are different
            meetingsWithPartialTime.add(ListItem.MeetingItem(meeting, PartialTime.START_ONLY))
            // The end-day header is always added, even when the end day is today or already
            // headed. A meeting spanning several days yields only start and end entries.
            meetingsWithPartialTime.add(ListItem.DateHeader(day = endDate.dayOfWeek))
            // Later meetings on the end day then reuse this header.
            previousDate = endDate
            meetingsWithPartialTime.add(ListItem.MeetingItem(meeting, PartialTime.END_ONLY))
        }
    }

    return meetingsWithPartialTime
}

private fun getDay(day: DayOfWeek, context: Context): String {
    return when (day) {
        DayOfWeek.MONDAY -> context.getString(R.string.monday)
        DayOfWeek.TUESDAY -> context.getString(R.string.tuesday)
        DayOfWeek.WEDNESDAY -> context.getString(R.string.wednesday)
        DayOfWeek.THURSDAY -> context.getString(R.string.thursday)
        DayOfWeek.FRIDAY -> context.getString(R.string.friday)
        DayOfWeek.SATURDAY -> context.getString(R.string.saturday)
        DayOfWeek.SUNDAY -> context.getString(R.string.sunday)
    }.capitalizeFirstLetter()
}

/**
 * An empty string stays empty.
 */
private fun String.capitalizeFirstLetter(): String =
    replaceFirstChar(Char::uppercaseChar)

// Status line: the formatted start of the given meeting, or the fallback text when there is none
private fun formatStatusText(
    nextOrCurrentMeeting: UserMeetingsResource?,
    noMoreMeetingsToday: String,
    formatDate: (Date, Boolean) -> String,
    nextMessage: String
): String {
    // A null meeting gives the fallback text. Otherwise nextMessage must hold one format
    // placeholder.
    return nextOrCurrentMeeting?.let { meeting ->
        String.format(
            nextMessage,
            formatDate(Date(meeting.start), true)
        )
    } ?: noMoreMeetingsToday
}

@Composable
fun ScheduleOnMain(
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    next: UserMeetingsResource?,
    current: UserMeetingsResource?,
    actual: List<UserMeetingsResource>,
    showMeetingNameWithSubject: Boolean,
    utils: IUtils,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()

    Box(modifier = modifier.background(Color.Transparent), contentAlignment = Alignment.TopStart) {
        LazyColumn(
            state = listState,
            horizontalAlignment = Alignment.Start,
            content = {
                scheduleOnMainContent(
                    meetingsUiState,
                    next,
                    current,
                    actual,
                    showMeetingNameWithSubject,
                    utils,
                    this
                )
            }
        )
    }
}
