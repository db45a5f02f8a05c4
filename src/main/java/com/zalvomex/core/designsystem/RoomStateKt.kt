/*
 * Turns meeting data into display text and layout for a room screen. It fills a status string with
 * the next meeting's start, groups a meeting list into per-day headers and items, and turns
 * weekdays into capitalized localized names. It also renders the scrolling schedule, a time-left
 * readout and single schedule rows. preprocessMeetings feeds ScheduleOnMain, which passes the
 * grouped list and the success state on to listMeetingsShort. Nothing is shared between calls:
 * each value is rebuilt from its arguments, or from the clock and zone, on every call or
 * recomposition.
 */
package com.zalvomex.core.designsystem

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalvomex.core.common.R
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Status text: the "free until" template filled with the next meeting's start, or the plain text if there is none.
internal fun statusIndicatorText(
    nextMeeting: UserMeetingsResource?,
    staticStatus: String,
    formatDateTime: Function2<Date, Boolean, String>,
    nextMeetingStartTemplate: String
): String {
    // The static text is the fallback; it is replaced only when a next meeting exists. The
    // template must hold one format specifier for the formatted start, since that start is the
    // only argument passed.
    var status = staticStatus
    if (nextMeeting != null) {
        val dateTime =
            formatDateTime.invoke(Date(nextMeeting.start), true)
        status = java.lang.String.format(nextMeetingStartTemplate, dateTime) ?: staticStatus
    }
    return status
}

/**
 * Sorts by start, then puts a DateHeader before the first meeting of each new day, but never for
 * today. Example: meetings today, today, tomorrow and two days out give [M, M, Header(tomorrow),
 * M, Header(day after), M]. An empty input returns an empty list.
 */
fun preprocessMeetings(originalMeetings: List<UserMeetingsResource>): List<ListItem> {
    val sortedMeetings = originalMeetings.sortedBy { it.start }
    val groupedMeetings: MutableList<ListItem> = mutableListOf()
    // Starting at yesterday means a meeting dated yesterday gets no header when it comes first.
    var previousDate: LocalDate? = LocalDate.now().minusDays(1)

    for (meeting in sortedMeetings) {
        // Start is epoch milliseconds, so day boundaries follow the device's default time zone.
        val currentDate =
            Instant.ofEpochMilli(meeting.start).atZone(ZoneId.systemDefault()).toLocalDate()
        // previousDate only advances when a header is added, so today's meetings leave it
        // unchanged.
        if (currentDate != previousDate && currentDate != LocalDate.now()) {
            previousDate = currentDate
            // The header holds only the weekday, not the full date, so meetings exactly a week
            // apart get the same label.
            val dayString = currentDate.dayOfWeek
            groupedMeetings.add(ListItem.DateHeader(dayString))
        }
        groupedMeetings.add(ListItem.MeetingItem(meeting))
    }
    return groupedMeetings
}

/**
 * Maps each DayOfWeek to its string resource, so names follow the app locale. The when covers all
 * seven values, so every day yields a name.
 */
internal fun getDay(day: DayOfWeek, context: Context): String {
    val day_name = day.name
    return capitalizeFirstLetter(
        when (day) {
            DayOfWeek.MONDAY -> context.getString(R.string.monday)
            DayOfWeek.TUESDAY -> context.getString(R.string.tuesday)
            DayOfWeek.WEDNESDAY -> context.getString(R.string.wednesday)
            DayOfWeek.THURSDAY -> context.getString(R.string.thursday)
            DayOfWeek.FRIDAY -> context.getString(R.string.friday)
            DayOfWeek.SATURDAY -> context.getString(R.string.saturday)
            DayOfWeek.SUNDAY -> context.getString(R.string.sunday)
        }
    )
}

/**
 * Only the first character is uppercased; for example "monday" becomes "Monday", and an empty
 * string is returned unchanged.
 */
private fun capitalizeFirstLetter(input: String): String {
    return if (input.isEmpty()) {
        input
    } else {
        input[0].uppercaseChar() + input.substring(1)
    }
}

@Composable
fun ScheduleOnMain(
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    showMeetingNameWithSubject: Boolean,
    utils: IUtils,
    modifier: Modifier = Modifier
) {
    // Remembering the list state keeps the scroll position across recompositions.
    val listState = rememberLazyListState()
    Box(modifier = modifier.background(Color.Transparent)) {
        LazyColumn(
            state = listState,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty item here and another at the end render no content and bracket the schedule
            // entries.
            item {}
            if (meetingsUiState is MeetingsUiState.Success) {
                // The grouping is recomputed on each recomposition of this content, because it is
                // not remembered.
                val groupedMeetings =
                    preprocessMeetings(meetingsUiState.actual)
                listMeetingsShort(
                    meetingsUiState,
                    groupedMeetings,
                    showMeetingNameWithSubject,
                    Modifier,
                    utils
                )
            }
            else if (meetingsUiState is MeetingsUiState.Loading) {
                // Loading and any other state add only an empty item, so no meetings show.
                item {
                }
            }
            else {
                item {
                }
            }
            item {}
        }
    }
}

@Composable
fun StatusTimeLeft(
    mediumText: Boolean = false,
    extrasmallText: Boolean = false,
    minutesLeft: Long,
    scale: Float = 1f,
    textColor: Color = MaterialTheme.colorScheme.onBackground,
    showTimeLeftLabel: Boolean = true
) {
    // Integer division and remainder split the total; for example 135 minutes gives 2 and 15,
    // shown as "2h" and "15m".
    val hours = minutesLeft / 60
    val minutes = minutesLeft % 60
    // Text appears only for 1 to 1440 minutes; zero, negative or larger values give empty strings.
    // 45 minutes still shows "0h" and "45m".
    val hoursText = if (minutesLeft in 1L..1440L) {
        String.format(Locale.getDefault(), "%d%s", hours, "h")
    } else {
        ""
    }
    val minutesText = if (minutesLeft in 1L..1440L) {
        String.format(Locale.getDefault(), "%d%s", minutes, "m")
    } else {
        ""
    }
    // Hours and minutes share one size: 40sp for medium text, otherwise 46sp, times the scale.
    Text(
        text = hoursText,
        color = textColor,
        fontSize = if (mediumText) (40f * scale).sp else (46f * scale).sp
    )
    Text(
        text = minutesText,
        color = textColor,
        fontSize = if (mediumText) (40f * scale).sp else (46f * scale).sp
    )
    // The label follows the same range check through hoursText, so it never shows without the
    // numbers.
    if (hoursText.isNotEmpty() && showTimeLeftLabel) {
        val timeLeftString = stringResource(R.string.time_left)
        val timeLefSlng = timeLeftString.length
        // Labels longer than 10 characters shrink in proportion; with scale 1, a 20-character
        // label gets 0.5.
        val extraScale = if (timeLefSlng > 10) (10f * scale) / timeLefSlng else scale
        // Extra-small mode keeps the large 40 or 46 base sizes, otherwise the label uses 18 or 25,
        // each times extraScale.
        Text(
            text = " $timeLeftString ",
            color = textColor,
            fontSize = if (extrasmallText) { if (mediumText) (extraScale * 40f).sp else (extraScale * 46f).sp
                                            } else { if (mediumText) (extraScale * 18).sp else (extraScale *  25).sp
        })
    }
}

// A schedule entry row: an optional state label, a red marker bar, the time range and the title.
@Composable
fun ScheduleRow(
    isHidden: Boolean,
    stateText: String,
    userMeetingsResource: UserMeetingsResource,
    isPrivate: Boolean,
    isOrganizer: Boolean,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    textColor: Color = MaterialTheme.colorScheme.onBackground,
    utils: IUtils
) {
    val redColor = Color.Red
    // IntrinsicSize.Min sets the row height to its content, so the children using fillMaxHeight,
    // such as the marker bar, stretch to match the tallest text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                Modifier.background(
                    backgroundColor
                )
            )
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {

        // When hidden, the state column has zero width, otherwise it is 200dp wide, so the time
        // and title shift left.
        Box(
            modifier = Modifier
                .then(
                    if (isHidden) {
                        Modifier.width(0.dp)
                    } else {
                        Modifier.width(200.dp)
                    }
                )
                .fillMaxHeight()
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The border is drawn only for a non-empty state text, so an empty label leaves no
            // empty frame.
            Box(modifier = Modifier.then(
                if (stateText.isNotEmpty())
                    Modifier.border(
                        1.dp,
                        textColor,
                        RoundedCornerShape(0.dp)
                    )
                else
                    Modifier
            ), contentAlignment = Alignment.TopStart) {
                Text(
                    text = stateText,
                    modifier = Modifier.padding(12.dp),
                    color = textColor,
                    textAlign = TextAlign.Center, style = TextStyle(fontSize = 22.sp)
                )
            }
        }
        // A 12dp bar in the fixed red colour, as tall as the row.
        Box(
            modifier = Modifier
                .width(12.dp)
                .fillMaxHeight()
                .background(redColor)
        )
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(8.dp), contentAlignment = Alignment.CenterStart
        ) {
            Row(
                Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Both ends of the range are formatted by getCurrentTime from the meeting's start
                // and end values.
                Text(
                    text = "${getCurrentTime(userMeetingsResource.start)} - ${
                        getCurrentTime(
                            userMeetingsResource.end
                        )
                    }",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = textColor,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The title comes from utils with the privacy and organizer flags, and its result
                // is turned into a String for display.
                Text(
                    text = utils.getDisplayTitle(userMeetingsResource, isPrivate, isOrganizer).toString(),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = textColor,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Thin
                    )
                )
            }
        }
    }
}
