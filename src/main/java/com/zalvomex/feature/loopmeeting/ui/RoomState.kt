/*
 * Renders a meeting room's status screen and its schedule list in Jetpack Compose. StatusIndicator
 * lays out either the current meeting (time, title, stop slot) or a free-room message (with a
 * new-meeting slot), in a portrait or landscape arrangement; the caller supplies every interactive
 * piece as a composable slot. ScheduleOnMain feeds the meeting list through preprocessMeetings,
 * which sorts it and splits it into day headers and meeting items tagged with a PartialTime.
 * listMeetingsShort then draws those items inside a LazyColumn, naming each day through getDay.
 * StatusTimeLeft and ScheduleRow are standalone pieces that show the remaining time and a single
 * bordered meeting row.
 */
package com.zalvomex.feature.loopmeeting.ui

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.endOfDay
import com.zalvomex.core.domain.startOfDay
import com.zalvomex.core.model.data.UserMeetingsResource
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlinx.datetime.LocalDateTime

// Prikaz statusa prostorije (trenutni meeting ili slobodna prostorija) za portrait i landscape
@Composable
fun StatusIndicator(
    isPortrait: Boolean,    // Stanje orijentacije uređaja
    currentMeeting: UserMeetingsResource?,   // Trenutni event
    nextMeeting: UserMeetingsResource?,     // Sledeći event
    showSubject: Boolean,   // Potreban argument za funkciju getDisplayTitle()
    showMeetingNameWithSubject: Boolean,    // Potreban argument za funkciju getDisplayTitle()
    modifier: Modifier = Modifier,
    scale: Float = 1f,      // Skaliranje font-a
    top: @Composable () -> Unit = {},    // Slot za Composable
    editMeeting: @Composable () -> Unit = {},    // Slot za Composable
    newMeeting: @Composable () -> Unit = {},    // Slot za Composable
    stopMeeting: @Composable () -> Unit = {},    // Slot za Composable
    timeWheel: @Composable () -> Unit = {},    // Slot za Composable
    showSchedule: @Composable () -> Unit = {},  // Slot za Composable
    logo: @Composable () -> Unit = {},    // Slot za Composable
    utils: IUtils,
    maxLines : Int = 1,
    formater: (Date, Boolean) -> String = { date, _ ->
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }
) {
    // Strings
    val free = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.free)
    // Both strings are read once per composition and joined by freeText below, so the free message
    // always starts with the "free" text followed by the "free until" text.
    val freeUntil = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.free_until)
    // A lambda rather than a value, so the text is rebuilt each time it is called. With a next
    // meeting starting at 14:30 and the default formatter, it gives "<free> <freeUntil> 14:30".
    // Without a next meeting it ends after the "free until" text, with no time.
    val freeText = {
        nextMeeting?.let {
            "$free $freeUntil ${formater(Date(it.start), false)}"
        } ?: "$free $freeUntil"
    }

    // Shared vertical gap, used between the title or free text, the time wheel and the slots, and
    // around the landscape schedule.
    val normalSpace = com.zalvomex.core.designsystem.normalSpace
    // The portrait branch stacks the content vertically with the logo at the bottom. The landscape
    // branch puts the time wheel, the text and the schedule side by side.
    if (isPortrait) {
        // State-ovi za pamćenje pozicije i širine time wheel kolone i širine schedule box-a
        val timeWheelOffsetY = remember { mutableStateOf(0f) }
        // Measured pixel widths of the time-wheel column and the schedule box. Both start at 0 and
        // are written by onGloballyPositioned after the first layout. The write triggers a
        // recomposition, which recomputes the wheel column's x offset, so the first frame is
        // placed using zero widths.
        val timeWheelWidth = remember { mutableStateOf(0) }
        // Written only by the schedule Box's onGloballyPositioned. It feeds the centering test for
        // the time-wheel column.
        val scheduleWidth = remember { mutableStateOf(0) }
        // Needed to convert between the measured pixel values and the dp values used by offset.
        val density = LocalDensity.current
        // Širina ekrana u pikselima
        val screenWidthPx = with(density) { LocalConfiguration.current.screenWidthDp.ldp.toPx().toInt() }
        // The outer Column gives the status area all the height that the logo row at the bottom
        // leaves free.
        Column(
            modifier = modifier.fillMaxSize()
        ) {
            // weight(1f) takes the remaining height after the logo Box is measured, so the logo
            // stays pinned to the bottom.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                // The caller's modifier is applied here as well as on the outer Column and on the
                // time and title Texts, so anything it carries (padding, background) affects each
                // of those nodes.
                Box(
                    modifier = modifier.fillMaxSize()
                ) {
                    // A non-null currentMeeting selects the meeting layout. Otherwise the
                    // free-room layout with freeText and the newMeeting slot is shown.
                    if (currentMeeting != null) {
                        // The equal weighted Spacers at the top and bottom of this Column split
                        // the leftover height evenly, which centers the block vertically.
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxSize()
                        ) {
                            // Gornji razmak za vertikalno center-ovanje
                            Spacer(modifier = Modifier.weight(1f))
                            // Top
                            top()
                            // Vreme meeting-a
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Vreme event-a
                                Text(
                                    text = "${formater(Date(currentMeeting.start), false)} - ${
                                        formater(
                                            Date(currentMeeting.end),
                                            false
                                        )
                                    }",
                                    modifier = modifier,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = (40f * scale).lsp,
                                    fontWeight = FontWeight.Bold,
                                )
                                // Fixed gap between the time range and the edit slot, so the edit
                                // control sits just right of the time text.
                                Spacer(
                                    modifier = Modifier.width(8.ldp),
                                )
                                // Edit
                                editMeeting()
                            }
                            // Naslov meeting-a
                            val displayTitle =utils.getDisplayTitle(
                                it = currentMeeting,
                                showSubject = showSubject,
                                nameWithSubject = showMeetingNameWithSubject,
                                delimiter =  if (maxLines > 1) "\n" else " - "
                            )
                            // The title is built with a newline delimiter when maxLines is above
                            // 1, so its parts can fall on separate lines; otherwise they are
                            // joined with " - ". The weight is Normal below scale 0.85 and Thin
                            // from 0.85 up: scale 0.8 gives Normal, scale 1.0 gives Thin.
                            Text(
                                text = displayTitle,
                                modifier = modifier,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = (44f * scale).lsp,
                                fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.Thin, // Smanjuje debljinu kada je font veći
                                lineHeight = (44f * scale).lsp,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = maxLines
                            )
                            // Razmak izmedju naslova event i Time wheel-a
                            Spacer(
                                modifier = Modifier.height(normalSpace)
                            )
                            // Time wheel i Stop, a desno Schedule
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Kolona sa Time Wheel-om se centrira na ekranu ako ima mesta pored Schedule box-a
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    modifier = Modifier
                                        .offset(
                                            x =  if  (
                                                (screenWidthPx / 2 - scheduleWidth.value) >= timeWheelWidth.value /2
                                            ) {
                                                // The column is centered only when half the screen
                                                // minus the schedule width still holds half the
                                                // wheel width. Example: screen 1080 px, schedule 300
                                                // px, wheel 400 px gives 540 - 300 = 240 >= 200, so
                                                // x = (1080 - 400) / 2 = 340 px. The offset counts
                                                // from the Row's start, so this centers on the
                                                // screen only when the Row begins at the screen's
                                                // left edge.
                                                with(density) { ((screenWidthPx - timeWheelWidth.value) / 2).toDp() }
                                            } else {
                                                // No room to center: for example, a 400 px schedule
                                                // on a 1080 px screen gives 140 < 200, so the column
                                                // stays at the Row's start.
                                                0.ldp
                                            },
                                            y = 0.ldp
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            timeWheelWidth.value = coordinates.size.width
                                            // The column's y inside the Row is stored so the
                                            // schedule Box can be shifted by the same amount and
                                            // line up with the top of the wheel column.
                                            timeWheelOffsetY.value = coordinates.positionInParent().y
                                        }
                                ) {
                                    // Time wheel indikator
                                    timeWheel()
                                    // Gap between the wheel and the stop slot, so the stop control
                                    // sits directly under the wheel.
                                    Spacer(
                                        modifier = Modifier.height(normalSpace)
                                    )
                                    // Stop
                                    stopMeeting()
                                }
                                // Weighted Spacer that fills the Row's free width, pushing the
                                // schedule Box to the right end.
                                Spacer(
                                    modifier = Modifier
                                        .weight(1f)
                                )
                                // Schedule u visini Time Wheel kolone
                                Box(
                                    modifier = Modifier
                                        .offset(
                                            y = with(density) { timeWheelOffsetY.value.toDp() },
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            scheduleWidth.value = coordinates.size.width
                                        }
                                ) {
                                    // Schedule
                                    showSchedule()
                                }
                            }
                            // Donji razmak za vertikalno center-ovanje
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    } else {
                        // The free-room layout mirrors the meeting layout: centered text, then a
                        // Row with the wheel column and the schedule. The newMeeting slot takes
                        // the place of the stop slot.
                        Column(
                            horizontalAlignment =  Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxSize()
                        ){
                            // Paired with the Spacer at the end of this Column; equal weights
                            // center the free text and the Row vertically.
                            Spacer(
                                modifier = Modifier.weight(1f)
                            )
                            // Free
                            Text(
                                text = freeText(), // Slobodna prostorija + sledeci meeting
                                modifier = Modifier,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = (44f * scale).lsp,
                                fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.ExtraLight,
                                lineHeight = (44f * scale).lsp,
                            )
                            // Razmak izmedju "free" i Time wheel-a
                            Spacer(
                                modifier = Modifier.height(normalSpace)
                            )
                            // Time Wheel i New Meeting, a desno Schedule
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Kolona sa Time Wheel-om se centrira na ekranu ako ima mesta pored Schedule box-a
                                Column(
                                    modifier = Modifier
                                        .offset(
                                            x =  if  (
                                                (screenWidthPx / 2 - scheduleWidth.value) >= timeWheelWidth.value /2
                                            ) {
                                                // Same centering rule as in the meeting branch.
                                                // Example: screen 720 px, schedule 200 px, wheel 240
                                                // px gives 360 - 200 = 160 >= 120, so x = (720 -
                                                // 240) / 2 = 240 px.
                                                with(density) { ((screenWidthPx - timeWheelWidth.value) / 2).toDp() }
                                            } else {
                                                // The schedule is too wide for centering, so the
                                                // column keeps its natural place at the Row's start.
                                                0.ldp
                                            },
                                            y = 0.ldp
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            timeWheelWidth.value = coordinates.size.width
                                            // Shares timeWheelOffsetY with the meeting branch.
                                            // Only one branch is composed at a time, so the two
                                            // never write it together.
                                            timeWheelOffsetY.value = coordinates.positionInParent().y
                                        },
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Time wheel indikator
                                    timeWheel()
                                    // Razmak izmedju Time wheel-a i New Meeting indikatora
                                    Spacer(
                                        modifier = Modifier.height(normalSpace)
                                    )
                                    // New Meeting
                                    newMeeting()
                                }
                                // Pushes the schedule Box to the Row's right end. The wheel
                                // column's offset does not change this layout, because offset
                                // moves only where the column is placed.
                                Spacer(
                                    modifier = Modifier
                                        .weight(1f))
                                // Schedule u visini Time Wheel kolone
                                Box(
                                    modifier = Modifier
                                        .offset(
                                            y = with(density) { timeWheelOffsetY.value.toDp() },
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            scheduleWidth.value = coordinates.size.width
                                        }
                                ) {
                                    // Schedule
                                    showSchedule()
                                }
                            }
                            // Bottom half of the vertical centering for the free-room block.
                            Spacer(
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }
            // Logo Image
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomEnd
            ) {
                // Logo
                logo()
            }
        }

    } else { // Shematski prikaz za Landscape
        // Landscape puts everything on one vertically centered Row: the wheel, the meeting or free
        // text column, then a weighted column holding the schedule and the logo.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Chooses between the meeting text column (with the stop slot) and the free text
            // column (with the new-meeting slot). The wheel comes first in both cases.
            if (currentMeeting != null) {
                // TimeWheel
                timeWheel()
                // Horizontal gap between the wheel and the text column.
                Spacer(
                    modifier = Modifier.width(normalSpace)
                )
                // This Column also receives the caller's modifier, as does each Text inside it.
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Top
                    top()
                    // The time range and the edit slot share one line, vertically centered against
                    // each other.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Vreme
                        Text(
                            text = "${formater(Date(currentMeeting.start), false)} - ${formater(Date(currentMeeting.end), false)}",
                            modifier = modifier,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = (40f * scale).lsp,
                            fontWeight = FontWeight.Bold,
                        )
                        // Fixed 8 gap between the time text and the edit slot.
                        Spacer(
                            modifier = Modifier.width(8.ldp)
                        )
                        // Edit
                        editMeeting()
                    }
                    // Naslov meeting-a
                    val displayTitle = utils.getDisplayTitle(
                        it = currentMeeting,
                        showSubject = showSubject,
                        nameWithSubject = showMeetingNameWithSubject
                    )
                    // No delimiter is passed here, so getDisplayTitle uses its own default. With
                    // no textAlign, the title is start-aligned, unlike the centered portrait
                    // title.
                    Text(
                        text = displayTitle,
                        modifier = modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44f * scale).lsp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.Thin,
                        lineHeight = (44f * scale).lsp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines
                    )
                    // Stop
                    stopMeeting()
                }
            } else {
                // TimeWheel
                timeWheel()
                // Same gap as in the meeting branch, so the text starts at the same x in both
                // states.
                Spacer(
                    modifier = Modifier.width(normalSpace)
                )
                // fillMaxHeight lets the weighted Spacers around the text share the Row's height.
                Column(
                    modifier = Modifier.fillMaxHeight()
                ) {
                    // Weights 0.8 above and 1 below place the block slightly above center:
                    // 0.8/1.8, about 44% of the free height, goes above it.
                    Spacer(
                        modifier = Modifier.weight(0.8f)
                    )
                    // Free
                    Text(
                        text = freeText(),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44f * scale).lsp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.ExtraLight,
                        lineHeight = (44f * scale).lsp,
                    )
                    // New Meeting
                    newMeeting()
                    // The bottom Spacer takes the larger share, 1/1.8, of the free height.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            // Desni Column: Schedule i Logo
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // Top margin of the right column, matched by the margin above the logo.
                Spacer(
                    modifier = Modifier.height(normalSpace)
                )
                // This weighted Column takes all the height left after the two margins and the
                // logo.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // Equal weights above and below the schedule center it vertically within that
                    // space.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                    // Schedule
                    showSchedule()
                    // Bottom half of the schedule's vertical centering.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                }
                // Keeps the logo a normalSpace gap below the schedule area. Alignment.End puts
                // both at the right edge.
                Spacer(
                    modifier = Modifier.height(normalSpace)
                )
                // Logo
                logo()
            }
        }
    }

}

/* Preprocess the list of meetings and assigns each meeting a specific 'partialTime' value */
fun preprocessMeetings(originalMeetings: List<UserMeetingsResource>): List<ListItem> {
    // The output interleaves DateHeader and MeetingItem entries in display order. An empty input
    // returns an empty list.
    val meetingsWithPartialTime = mutableListOf<ListItem>()
    // Sorting by start puts the meetings in chronological order, so each new start date is seen
    // once and gets only one header. sortedBy keeps equal starts in their input order.
    val sortedMeetings = originalMeetings.sortedBy { it.start }
    // Starting one day back means the first meeting for a later day always differs from
    // previousDate, so it gets a header. A meeting that starts yesterday gets no header.
    var previousDate =
        LocalDate.now().minusDays(1) // Initialize with yesterday

    // LocalDate.now() is read on every pass, so a run that crosses midnight compares later
    // meetings against the new day.
    for (meeting in sortedMeetings) {
        // Epoch millis are converted to the local date in the device's time zone, so they compare
        // directly with LocalDate.now().
        val startDate: LocalDate = Instant.ofEpochMilli(meeting.start).atZone(ZoneId.systemDefault()).toLocalDate()
        // A meeting ending exactly at midnight has the next day as its endDate. For example, 23:00
        // to 00:00 is split into START_ONLY, a header for the next day, and END_ONLY.
        val endDate: LocalDate = Instant.ofEpochMilli(meeting.end).atZone(ZoneId.systemDefault()).toLocalDate()

        // Headers are skipped for today. Example: today 10:00, today 15:00 and tomorrow 09:00
        // become two MeetingItems, DateHeader(tomorrow's day) and one MeetingItem. Headers hold
        // only a DayOfWeek, so dates a week apart show the same name.
        if (startDate != previousDate && startDate != LocalDate.now()) {
            // Recording the date prevents a second header for later meetings that start on the
            // same day.
            meetingsWithPartialTime.add(ListItem.DateHeader(dayOfWeek = startDate.dayOfWeek))
            // Without this update, every meeting on a later day would add its own header.
            previousDate = startDate
        }
        // Same-day meetings become one FULL item. Meetings crossing a date boundary become two
        // items with a header between them.
        if (startDate == endDate) {
            // Start and end dates are the same
            meetingsWithPartialTime.add(ListItem.MeetingItem(meeting, PartialTime.FULL))
        } else {
            // Start and end dates are different
            meetingsWithPartialTime.add(ListItem.MeetingItem(meeting, PartialTime.START_ONLY))
            // Added without checking previousDate or today, so a meeting from yesterday into today
            // shows a header with today's name. A meeting spanning three or more days gets no
            // entries for the days in between.
            meetingsWithPartialTime.add(ListItem.DateHeader(dayOfWeek = endDate.dayOfWeek))
            // The next meeting starting on the end date does not repeat this header.
            previousDate = endDate
            // The same meeting object appears twice in the list, once with each partial tag.
            meetingsWithPartialTime.add(ListItem.MeetingItem(meeting, PartialTime.END_ONLY))
        }
    }

    // A new list is built on each call. The input list is left as it was.
    return meetingsWithPartialTime
}

/**
 * Maps a DayOfWeek to its translated name. The when covers all seven enum values, so no else
 * branch is needed.
 */
private fun getDay(day: DayOfWeek, context: Context): String {
    // Capitalization is applied after lookup, so translations written in lower case still start
    // with a capital letter.
    return when (day) {
        DayOfWeek.MONDAY -> context.getString(com.zalvomex.feature.translation.loopmeeting.R.string.monday)
        DayOfWeek.TUESDAY -> context.getString(com.zalvomex.feature.translation.loopmeeting.R.string.tuesday)
        DayOfWeek.WEDNESDAY -> context.getString(com.zalvomex.feature.translation.loopmeeting.R.string.wednesday)
        DayOfWeek.THURSDAY -> context.getString(com.zalvomex.feature.translation.loopmeeting.R.string.thursday)
        DayOfWeek.FRIDAY -> context.getString(com.zalvomex.feature.translation.loopmeeting.R.string.friday)
        DayOfWeek.SATURDAY -> context.getString(com.zalvomex.feature.translation.loopmeeting.R.string.saturday)
        DayOfWeek.SUNDAY -> context.getString(com.zalvomex.feature.translation.loopmeeting.R.string.sunday)
    }.capitalizeFirstLetter()
}

/**
 * Only the first character is upper-cased and the rest is left as it is. An empty string comes
 * back empty.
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
    // nextMessage is used as a String.format pattern with one argument: the meeting start,
    // formatted with the flag set to true. A null meeting skips formatting and returns
    // noMoreMeetingsToday as it is.
    return nextOrCurrentMeeting?.let { meeting ->
        String.format(
            nextMessage,
            formatDate(Date(meeting.start), true)
        )
    } ?: noMoreMeetingsToday
}

/**
 * Hosts the schedule list in a LazyColumn and leaves its content to scheduleOnMainContent. next
 * and current decide the dot strength of each row.
 */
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
    // Remembered, so the scroll position survives recomposition for as long as ScheduleOnMain
    // stays in the composition.
    val listState = rememberLazyListState()

    // The transparent background lets the screen behind show through the list.
    Box(modifier = modifier.background(Color.Transparent), contentAlignment = Alignment.TopStart) {
        // The content lambda runs again whenever its inputs change, and preprocessMeetings is then
        // run again on actual.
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

// The schedule list: the meetings from now on under their day headers, a loading wheel while
// they load, or an error line.
private fun scheduleOnMainContent(
    meetingsUiState: MeetingsUiState,
    next: UserMeetingsResource?,
    current: UserMeetingsResource?,
    actual: List<UserMeetingsResource>,
    showMeetingNameWithSubject: Boolean,
    utils: IUtils,
    scope: LazyListScope,
) = with(scope) {
    // The first and last items are added in every state, so they frame the success, loading and
    // error content alike.
    item(content = RoomStateTopInsetSpacer)
    // Only Success shows meetings; it preprocesses actual rather than any list carried by the
    // state. Loading shows its own item, and every other state falls to the error item.
    when (meetingsUiState) {
        is MeetingsUiState.Success -> listMeetingsShort(
            next, current, preprocessMeetings(actual), showMeetingNameWithSubject, Modifier, utils,
        )
        // Loading is matched by equality, so it must stay a single object for this branch to
        // match.
        MeetingsUiState.Loading -> item(content = RoomStateLoadingItem)
        else -> item(content = RoomStateErrorItem)
    }
    item(content = RoomStateBottomInsetSpacer)
}

/**
 * Emits up to three Text nodes with no container of their own, so the caller's Row or Column
 * arranges them.
 */
@Composable
fun StatusTimeLeft(
    isSmall: Boolean = false,
    isSameSizeForLeft: Boolean = false,
    remainingMinutes: Long,
    scale: Float = 1f,
    color: Color = MaterialTheme.colorScheme.onBackground,
    showLeft: Boolean = true
) {
    // Integer division splits the minutes: 135 gives hours 2 and minutes 15, shown as "2h" and
    // "15m".
    val hours = remainingMinutes / 60
    val minutes = remainingMinutes % 60

    // Text is produced only for 1 to 1440 minutes. At 0, below zero or above 1440, both strings
    // are empty. At 1440 the result is "24h" and "0m", and at 45 it is "0h" and "45m".
    val timeText_h = if (remainingMinutes in 1..1440) {
        String.format(Locale.getDefault(), "%d%s", hours, "h")
    } else {
        ""
    }

    // Uses the same range check as the hours text, so the two are always both empty or both
    // filled.
    val timeText_m = if (remainingMinutes in 1..1440) {
        String.format(Locale.getDefault(), "%d%s", minutes, "m")
    } else {
        ""
    }

    // Отображение текста
    Text(
        text = timeText_h,
        color = color,

        fontSize = if (isSmall) (40f * scale).sp else (46f * scale).lsp
    )

    // The minutes Text is emitted even when its string is empty.
    Text(
        text = timeText_m,
        color = color,

        fontSize = if (isSmall) (40f * scale).sp else (46f * scale).lsp
    )

    // The "left" label needs the time to be in range and showLeft to be true. Checking the hours
    // text covers the range test.
    if (timeText_h.isNotEmpty() && showLeft) {
        // Read only inside this branch, so the resource is looked up only when the label is shown.
        val timeLeftTextStart = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.time_left)
        // Long translations are shrunk so they take about the width of ten characters
        val textSizeFactor = if (timeLeftTextStart.length > 10) 10f * scale / timeLeftTextStart.length else scale
        // Spaces around the label keep it apart from the minutes text and from whatever follows.
        Text(
            text = " $timeLeftTextStart ",
            color = color,

            fontSize = if (isSameSizeForLeft) {
                // With isSameSizeForLeft the label uses the time's base sizes, 40 or 46, times the
                // shrink factor. Example: a 14-character label at scale 1 gives 10/14 ≈ 0.714, so
                // 46 × 0.714 ≈ 32.9.
                if (isSmall) (40f * textSizeFactor).sp else (46f * textSizeFactor).lsp
            } else {
                // Otherwise the label is smaller: 18 or 25 times the factor. A label of at most 10
                // characters at scale 1 gets 25 unshrunk. isSmall switches to plain sp rather than
                // lsp.
                if (isSmall) (18f * textSizeFactor).sp else (25f * textSizeFactor).lsp
            }
        )
    }
}

// The ScheduleRow composable draws one meeting row with a state label (bordered when
// not empty), a red bar, a time label and a title.
@Composable()
fun ScheduleRow(isSmall: Boolean, stateText: String, userMeetingsResource: UserMeetingsResource, showSubject: Boolean, showMeetingNameWithSubject: Boolean, backgroundColor: Color=MaterialTheme.colorScheme.background, textColor: Color=MaterialTheme.colorScheme.onBackground, utils: IUtils, dateState: LocalDateTime) {
    // dateState 날짜의 시작 시간과 끝 시간 계산
    val start: Long = dateState.startOfDay().toInstant().toEpochMilli()
    // The day's start and end in epoch millis are passed with the meeting to getTimeString when
    // the time label is built.
    val end: Long = dateState.endOfDay().toInstant().toEpochMilli()
    // IntrinsicSize.Min fixes the row height to its content, so the fillMaxHeight children (state
    // box, red bar, text box) all stretch to the tallest one.
    Row(modifier = Modifier.fillMaxWidth().background(backgroundColor).height(IntrinsicSize.Min), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // In small mode the state column gets width 0, which hides the state label.
        Box(modifier = Modifier.width(if (isSmall) {0.dp} else {getLdp(200)}).fillMaxHeight().padding(getLdp(12)), contentAlignment = Alignment.Center) {
            // A corner radius of 0 gives square corners.
            Box(modifier = if (stateText.length > 0) {Modifier.border(getLdp(1), textColor, RoundedCornerShape(getLdp(0)))} else {Modifier}, contentAlignment = Alignment.TopStart) {
                // The label's padding keeps the text clear of the border drawn around it.
                Text(stateText, modifier = Modifier.padding(getLdp(12)), color = textColor, textAlign = TextAlign.Center, style = TextStyle(fontSize = getLsp(22)))
            }

        }
        // A 12-wide red bar that spans the full row height, thanks to the intrinsic height set on
        // the Row.
        Box(modifier = Modifier.width(getLdp(12)).fillMaxHeight().background(Color.Red))
        // fillMaxWidth lets the time and title take all the width left after the state column and
        // the bar.
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(getLdp(8)), contentAlignment = Alignment.CenterStart) {
            // The time and title are centered vertically against each other within the row's
            // height.
            Row(modifier = Modifier.fillMaxHeight(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The time is bold and the title Thin at the same size, which sets them apart
                // visually.
                Text(utils.getTimeString(userMeetingsResource, start, end), style = MaterialTheme.typography.bodyLarge.copy(color = textColor, fontSize = getLsp(26), fontWeight = FontWeight.Bold))
                // Fixed gap between the time and the title.
                Spacer(modifier = Modifier.width(getLdp(12)))
                // The displayed title is converted with toString before it is drawn.
                Text(utils.getDisplayTitle(userMeetingsResource, showSubject, showMeetingNameWithSubject).toString(), style = MaterialTheme.typography.bodyLarge.copy(color = textColor, fontSize = getLsp(26), fontWeight = FontWeight.Thin))
            }
        }
    }
}

/**
 * Adds one lazy item per ListItem, looked up by index. No keys are given, so items are identified
 * by their position in the list.
 */
public fun LazyListScope.listMeetingsShort(
    next: UserMeetingsResource?,
    current: UserMeetingsResource?,
    items: List<ListItem>,
    showMeetingNameWithSubject: Boolean,
    itemModifier: Modifier,
    utils: IUtils,
) {
    // The item count is read when this runs, so a new list needs the scope to be rebuilt.
    items(
        items.size,
    ) { index: Int ->
        val item = items[index]
        // The Context is needed only to look up day names for DateHeader entries.
        val context = LocalContext.current
        // Despite its name, bg holds the onBackground color and is used for the dots, the text and
        // the dividers.
        val bg = MaterialTheme.colorScheme.onBackground
        // There are two item types: a MeetingItem with a status dot, time, title and divider, and
        // a DateHeader with a day name.
        when (item) {
            is ListItem.MeetingItem ->
                Column(
                    modifier = itemModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The dot, the time and the title share one row, centered vertically.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A 4 by 4 circle. Its draw lambda is remembered with next, the meeting,
                        // current and bg as keys, so it is rebuilt only when one of them changes.
                        Canvas(
                            modifier = Modifier.width(4.ldp).height(4.ldp),
                            onDraw =
                                remember<DrawScope.() -> Unit>(next, item.item, current, bg) {
                                    {
                                        // Status dot: strongest for the current meeting, then the next one
                                        drawCircle(
                                            color =
                                                when (item.item) {
                                                    // Matched by equality in branch order, so a meeting
                                                    // equal to both current and next takes the current
                                                    // style at full opacity.
                                                    current -> bg
                                                    // The next meeting gets alpha 0.6, and every other
                                                    // meeting 0.3.
                                                    next -> bg.copy(alpha = 0.6f)
                                                    else -> bg.copy(alpha = 0.3f)
                                                },
                                        )
                                    }
                                },
                        )
                        // Gap between the dot and the time text.
                        Spacer(modifier = Modifier.width(4.ldp))
                        // The time text depends on the PartialTime tag set by preprocessMeetings.
                        Text(
                            text =
                                when (item.partialTime) {
                                    // The first half of a split meeting shows only its start,
                                    // followed by an arrow pointing on to the end-date entry.
                                    PartialTime.START_ONLY -> "${getCurrentTime(item.item.start)}         ------>"
                                    // The second half shows an arrow and then the end time, under
                                    // the end date's header.
                                    PartialTime.END_ONLY -> " --->      ${getCurrentTime(item.item.end)}"
                                    // A same-day meeting shows its start and end as a range.
                                    PartialTime.FULL ->
                                        "${getCurrentTime(item.item.start)} - ${getCurrentTime(
                                            item.item.end,
                                        )}"
                                },
                            style = MaterialTheme.typography.bodyLarge.copy(color = bg),
                        )
                        // Gap before the title. It is added even for START_ONLY rows, which have
                        // no title.
                        Spacer(modifier = Modifier.width(12.ldp))

                        // A split meeting shows its title only on its END_ONLY entry, so the title
                        // appears once.
                        if (item.partialTime != PartialTime.START_ONLY) {
                            // Subject display is turned off here; only the name-with-subject
                            // setting is passed through.
                            Text(
                                text =
                                    utils.getDisplayTitle(
                                        item.item,
                                        false,
                                        showMeetingNameWithSubject,
                                    ),
                                style = MaterialTheme.typography.bodyLarge.copy(color = bg),
                            )
                        }
                    }

                    // The divider also follows only full and end entries, so a split meeting is
                    // underlined once.
                    if (item.partialTime != PartialTime.START_ONLY) {
                        // The line is drawn by the background gradient, and onDraw is empty. An
                        // infinite end x makes linearGradient stretch to the node's width, so the
                        // 200-wide line fades from bg to transparent.
                        Canvas(
                            modifier =
                                Modifier.width(200.ldp).height(1.ldp).background(
                                    brush =
                                        Brush.linearGradient(
                                            colors =
                                                listOf(
                                                    bg,
                                                    bg.copy(alpha = 0f),
                                                ),
                                            start = Offset(0f, 0f),
                                            end = Offset(Float.POSITIVE_INFINITY, 0f),
                                        ),
                                ),
                            onDraw = remember<DrawScope.() -> Unit> { {} },
                        )
                    }
                }

            is ListItem.DateHeader ->
                Row(
                    modifier =
                        Modifier.padding(
                            top = 10.ldp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The header's day name comes from getDay in the current locale's translation,
                    // with its first letter capitalized.
                    Text(
                        text = getDay(item.dayOfWeek, context),
                        style =
                            MaterialTheme.typography.titleSmall.copy(
                                color = bg,
                            ),
                    )
                }
        }
    }
}
