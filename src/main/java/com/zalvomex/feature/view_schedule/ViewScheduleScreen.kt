/*
 * Draws one room's meetings for a chosen day as a scrolling list. Free gaps appear between
 * meetings, and a free slot runs from the last meeting to the end of the day; each gap can offer a
 * button to book a new meeting. ViewScheduleRoute collects room, meetings, date and
 * picker-visibility state from ViewScheduleViewModel and passes them to ViewScheduleScreen. That
 * screen starts sync once, builds the list through meetingsItems and AddNewScheduleRow and, on
 * non-compact widths, adds BottomBar for day-by-day navigation. The selected date lives in the
 * view model: the picker and the arrows call setTaskDate, and the new dateState redraws every row,
 * with free-slot times handled as epoch milliseconds.
 */
package com.zalvomex.feature.view_schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zalvomex.core.analytics.LocalAnalyticsHelper
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.component.NiaBackground
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.TaskDatePicker
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.theme.NiaTheme
import com.zalvomex.core.domain.endOfDay
import com.zalvomex.core.domain.startOfDay
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.core.ui.DevicePreviews
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.core.ui.TrackScrollJank
import com.zalvomex.core.ui.UserMeetingsResourcePreviewParameterProvider
import com.zalvomex.feature.loopmeeting.ui.ScheduleRow

import kotlin.time.Duration.Companion.minutes

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Entry composable that turns the view model's flows into plain values for ViewScheduleScreen and
 * owns the date-picker dialog. Confirming a date stores it with setTaskDate before hiding the
 * dialog, while dismissing only hides it and leaves the selected date unchanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewScheduleRoute(
    windowSizeClass: WindowSizeClass,
    onNewMeeting: (String, Long) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ViewScheduleViewModel = hiltViewModel(),
) {
    // Room, meetings and date are collected with collectAsStateWithLifecycle, so collection pauses
    // below the STARTED state; the dialog flag below uses plain collectAsState and keeps
    // collecting.
    val roomUiState by viewModel.getRoomUiState().collectAsStateWithLifecycle()
    val meetingsUiState by viewModel.getMeetingsUiState().collectAsStateWithLifecycle()
    val showTaskDatePickerDialog by viewModel.getShowTaskDatePickerDialog().collectAsState()
    val time by viewModel.getTaskDate().collectAsStateWithLifecycle()

    // The room id is part of the screen name, so each room's schedule is reported as its own
    // screen view.
    TrackScreenViewEvent(
        screenName = "view schedule: ${viewModel.getRoomId()}"
    )
    ViewScheduleScreen(
        windowSizeClass = windowSizeClass,
        roomUiState = roomUiState,
        meetingsUiState = meetingsUiState,
        dateState = time,
        onNewMeeting = onNewMeeting,
        onBackClick = onBackClick,
        modifier = modifier
    )

    // rememberDatePickerState keeps its state across recompositions, so this instant only sets the
    // first selection; later recompositions do not reset the picker to now.
    val now = Clock.System.now()
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = now.toEpochMilliseconds()
    )
    // The dialog is composed only while the view model's flag is true, and both of its callbacks
    // clear that flag.
    if (showTaskDatePickerDialog) {
        TaskDatePicker(
            datePickerState = datePickerState,
            dismiss = { viewModel.setShowTaskDatePickerDialog(false) },
            onConfirmDate = {
                viewModel.setTaskDate(it)
                viewModel.setShowTaskDatePickerDialog(false)
            }
        )
    }
}

/**
 * Lays out the schedule list and, on wider windows, the bottom navigation bar. Within one
 * ViewModelStoreOwner hiltViewModel returns the same instance, so the default here matches the
 * route's view model when called from the route.
 */
@Composable
fun ViewScheduleScreen(
    windowSizeClass: WindowSizeClass,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    dateState: LocalDateTime,
    onNewMeeting: (String, Long) -> Unit,
    onBackClick: () -> Unit,
    viewModel: ViewScheduleViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so startSync runs once when the screen enters composition and not again when
    // the date or state changes; nothing is undone when it leaves.
    DisposableEffect(Unit) {
        viewModel.startSync()
        onDispose {
        }
    }

    val lazyListState = rememberLazyListState()

    TrackScrollJank(scrollableState = lazyListState, stateName = "room:screen")
    // The same height sizes the bottom bar and the empty space after the last list item.
    val bottomSpace = 120.ldp

    // These two settings decide how ScheduleRow shows a meeting's subject, and any change redraws
    // the rows.
    val showMeetingSubject by viewModel.getSettingsUseCase().showMeetingSubject.collectAsStateWithLifecycle()
    val showMeetingNameWithSubject by viewModel.getSettingsUseCase().showMeetingNameWithSubject.collectAsStateWithLifecycle()


    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // weight(1f) gives the list all height left after the bottom bar, so the bar stays
            // below the list instead of scrolling with it.
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                state = lazyListState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    0.ldp
                }
                // Loading shows a spinner, Error adds no rows so only the trailing spacer remains,
                // and Success hands off to the meetings state.
                when (roomUiState) {
                    RoomUiState.Loading -> {
                        item {
                            NiaLoadingWheel(
                                contentDesc = stringResource(id = com.zalvomex.core.common.R.string.loading),
                                modifier = modifier
                            )
                        }
                    }

                    RoomUiState.Error -> {

                    }

                    is RoomUiState.Success -> {
                        // Meetings rows and the trailing free slot appear only when meetings have
                        // loaded; any other meetings state shows a loading row instead.
                        when (meetingsUiState) {
                            is MeetingsUiState.Success -> {
                                meetingsItems(
                                    windowSizeClass = windowSizeClass,
                                    itemsState = meetingsUiState,
                                    dateState = dateState,
                                    showSubject = showMeetingSubject,
                                    showMeetingNameWithSubject = showMeetingNameWithSubject,
                                    utils = viewModel.getUtils(),
                                    onNewMeeting = onNewMeeting,
                                    screenModel = viewModel,
                                )

                                item {
                                AddNewScheduleRow(
                                    windowSizeClass = windowSizeClass,
                                    itemsState = meetingsUiState,
                                    onNewMeeting = onNewMeeting,
                                    dateState = dateState,
                                    screenModel = viewModel,
                                )
                                }
                            }

                            else -> {

                                item { ScheduleLoadingRow(Modifier) }
                            }
                        }
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(bottomSpace))
                }
            }
            // Compact widths get no bottom bar, so on narrow screens this screen offers no date
            // stepping or picker.
            if (windowSizeClass.widthSizeClass != WindowWidthSizeClass.Compact) {
                BottomBar(
                    roomUiState = roomUiState,
                    dateState = dateState,
                    onDateInc = {
                        val instant = dateState.toInstant(TimeZone.currentSystemDefault())
                        val nextDay =
                            instant.plus(1, DateTimeUnit.DAY, TimeZone.currentSystemDefault())
                        viewModel.setTaskDate(
                            nextDay.toLocalDateTime(
                                TimeZone.currentSystemDefault()
                            )
                        )
                    },
                    onDatePicker = {
                        viewModel.setShowTaskDatePickerDialog(true)
                    },
                    onDateDec = {
                        val instant = dateState.toInstant(TimeZone.currentSystemDefault())
                        val previousDay =
                            instant.plus(-1, DateTimeUnit.DAY, TimeZone.currentSystemDefault())
                        viewModel.setTaskDate(
                            previousDay.toLocalDateTime(
                                TimeZone.currentSystemDefault()
                            )
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(bottomSpace)
                        .background(Color.Red),
                    onBackClick = onBackClick
                )
            }
        }
    }
}

/**
 * Adds one list item per meeting that itemsState.day returns for dateState, in start order. Each
 * item holds the meeting row, a divider and, when the schedule is idle before the next meeting, a
 * free row with its own divider. Each item reads the current and next meetings from itemsState to
 * pick its label and background.
 */
fun LazyListScope.meetingsItems(
    windowSizeClass: WindowSizeClass,
    itemsState: MeetingsUiState.Success,
    dateState: LocalDateTime,
    showSubject: Boolean,
    showMeetingNameWithSubject: Boolean,
    itemModifier: Modifier = Modifier,
    utils: IUtils,
    onNewMeeting: (String, Long) -> Unit,
    screenModel: ViewScheduleViewModel
) {
    // Sorting by start is what makes the index-based look-ahead below find the next meeting in
    // time. Ids become the list keys, so they must be unique within the day, because LazyColumn
    // throws on duplicate keys.
    val itemsList = itemsState.day(dateState).sortedBy { it.start }
    itemsIndexed(
        itemsList,
        key = { index, item -> item.id }
    ) { index, resource: UserMeetingsResource ->
        val textColor = MaterialTheme.colorScheme.onBackground
        val textColorArgb = textColor.toArgb()
        val context = LocalContext.current
        val analyticsHelper = LocalAnalyticsHelper.current
        // The current meeting wins over the next one when one meeting is both. Both labels drop a
        // trailing colon from their string resource, and only the current meeting gets the red
        // background; all other rows use the theme background.
        ScheduleRow(
            windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact,
            stateText = if (itemsState.current != null && resource.id == itemsState.current?.id)
                stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.current_meeting).removeSuffix(":")
            else if (itemsState.next?.id != null && resource.id == itemsState.next?.id)
                stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.next_meeting).removeSuffix(":")
            else
                "",
            resource,
            showSubject = showSubject,
            showMeetingNameWithSubject = showMeetingNameWithSubject,
            backgroundColor = if (itemsState.current != null && resource.id == itemsState.current?.id)
                Color.Red
            else
                MaterialTheme.colorScheme.background,
            utils = utils,
            dateState = dateState
        )
        // Each black channel starts at 0, so adding 40 on the 0–255 scale and dividing back gives
        // about 0.157 per channel, a dark grey; coerceIn keeps lighter inputs from passing 255.
        val brighterBlack = Color.Black.run {
            val brightnessFactor = 40f // Adjust this value to control how much brighter
            val r = (red * 255 + brightnessFactor).coerceIn(0f, 255f) / 255
            val g = (green * 255 + brightnessFactor).coerceIn(0f, 255f) / 255
            val b = (blue * 255 + brightnessFactor).coerceIn(0f, 255f) / 255
            Color(r, g, b)
        }
        Divider(
            thickness = 1.dp,
            color = brighterBlack
        )
        val nextIndex = index + 1
        // getOrNull returns null for the last meeting, so no free row follows it; the time after
        // it is covered by AddNewScheduleRow.
        val nextItem = itemsState.day(dateState).sortedBy { it.start }.getOrNull(nextIndex)
        if (nextItem != null) {
            // A free row appears only when every meeting so far ends strictly before the next one
            // starts. Back-to-back or overlapping meetings get none. For example, an end at 10:00 and a
            // next start at 10:30 give a free row for 10:00 - 10:30.
            val busyUntil = itemsList.take(nextIndex).maxOf { it.end }
            if (busyUntil < nextItem.start) {
                val res = (busyUntil)
                val nextRes = (nextItem.start)
                FreeScheduleRow(
                    windowSizeClass = windowSizeClass,
                    start = res,
                    end = nextRes,
                    onNewMeeting = onNewMeeting,
                    dateState,
                    screenModel = screenModel
                )
                Divider(
                    thickness = 1.dp,
                    color = brighterBlack
                )
            }
        }
    }
}

// Stands in for the day's rows while its meetings load.
@Composable
private fun ScheduleLoadingRow(modifier: Modifier) {
    NiaLoadingWheel(
        contentDesc = stringResource(id = com.zalvomex.core.common.R.string.loading),
        modifier = modifier
    )
}

/**
 * Shows the free slot after the day's meetings, from the latest end time among them to the end of
 * the selected day. An empty day yields a slot spanning the whole day. If the latest end is at or
 * after the end of the day, nothing is drawn.
 */
@Composable
fun AddNewScheduleRow(
    windowSizeClass: WindowSizeClass,
    itemsState: MeetingsUiState.Success,
    onNewMeeting: (String, Long) -> Unit,
    dateState: LocalDateTime,
    textColor: Color = MaterialTheme.colorScheme.onBackground,
    screenModel: ViewScheduleViewModel = hiltViewModel()
) {
    // The latest end, not the end of the last-starting meeting, is used, so a long early meeting
    // that outlasts later ones still sets the slot's start; maxOfOrNull gives null when the day
    // has no meetings.
    val lastItemEndTime = itemsState.day(dateState).maxOfOrNull { it.end }

    // The start-of-day and end-of-day bounds are converted to epoch milliseconds so they compare
    // directly with meeting end times.
    val startTime = lastItemEndTime ?: dateState.startOfDay().toInstant().toEpochMilli()
    val endTime = dateState.endOfDay().toInstant().toEpochMilli()
    // Only show if there is time left before the end of the day
    if (startTime < endTime)
        FreeScheduleRow(
            windowSizeClass = windowSizeClass,
            start = startTime,
            end = endTime,
            onNewMeeting = onNewMeeting,
            dateState,
            textColor,
            screenModel
        )
}

/**
 * Shows one free time range and, when booking is allowed, a button that passes the room id and a
 * start time to onNewMeeting. The label always shows the given start and end. Booking starts at
 * the later of start and now, so a gap that has already begun is booked from the present moment.
 */
@Composable
private fun FreeScheduleRow(
    windowSizeClass: WindowSizeClass,
    start: Long,
    end: Long,
    onNewMeeting: (String, Long) -> Unit,
    dateState: LocalDateTime,
    textColor: Color = MaterialTheme.colorScheme.onBackground,
    screenModel: ViewScheduleViewModel
) {
    // canAddNewMeeting is a settings switch and isCalendarWriteable reports whether the calendar
    // accepts writes; both must be true for the button to appear.
    val canAddNewMeeting by screenModel.getSettingsUseCase().canAddNewMeeting.collectAsState()
    val isCalendarWriteable by screenModel.isCalendarWriteable().collectAsStateWithLifecycle()
    // now is read only when this row recomposes, so the adjusted start and the 15-minute check do
    // not advance on their own while the row stays unchanged.
    val now = Clock.System.now().toEpochMilliseconds()
    // With a gap of 10:00–11:00 and now at 10:40, adjustedStartTime is 10:40 and 20 minutes
    // remain.
    val adjustedStartTime = maxOf(start, now)

    // IntrinsicSize.Min makes the row as tall as its content, so the fillMaxHeight sidebar and the
    // green bar stretch to the text's height instead of the whole screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Sidebar
        Box(
            modifier = Modifier
                .width(if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 0.dp else 200.ldp)
                .fillMaxHeight()
                .padding(12.ldp),
            contentAlignment = Alignment.Center
        ) {
        }

        // Divider between sidebar and content
        Box(
            modifier = Modifier
                .width(12.ldp)
                .fillMaxHeight()
                .background(Color.Green)
        )
        // Content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(8.ldp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = getCurrentTime(start) + " - " + getCurrentTime(end),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = textColor,
                        fontSize = 26.lsp,
                        fontWeight = FontWeight.Bold
                    )
                )

                // At least 15 minutes must remain from the adjusted start: for a 10:00–11:00 gap,
                // now at 10:40 leaves 20 minutes and shows the button, while 10:50 leaves 10
                // minutes and hides it.
                if (canAddNewMeeting && isCalendarWriteable && end - adjustedStartTime >= 15.minutes.inWholeMilliseconds) {
                    Spacer(modifier = Modifier.width(12.ldp)) // Add spacing before the button
                    // The callback gets adjustedStartTime, not start, so a booking never begins in
                    // the past.
                    Button(onClick = {
                        onNewMeeting(screenModel.getRoomId(), adjustedStartTime)
                    }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00C300))
                    ) {
                        Text(text = stringResource(id = R.string.add_new))
                    }
                }
            }
        }
    }
}

/**
 * Draws nothing until the room has loaded. After that it shows a back button on the start edge and
 * a date button in the centre, flanked by previous-day and next-day arrows. The three date
 * callbacks only report taps; the parent decides how the date changes.
 */
@Composable
fun BottomBar(
    roomUiState: RoomUiState,
    dateState: LocalDateTime,
    modifier: Modifier = Modifier,
    onDateInc: () -> Unit,
    onDatePicker: () -> Unit,
    onDateDec: () -> Unit,
    onBackClick: () -> Unit
) {
    if (roomUiState is RoomUiState.Success) {
        ConstraintLayout(
            modifier = Modifier
                .height(120.ldp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Each reference names one child, so its position can be tied to the parent or to the
            // date box.
            val (backButton, decButton, dateBox, incButton) = createRefs()

            // Back Button
            NiaBottomOutlinedButton(
                onClick = onBackClick,
                modifier = Modifier
                    .padding(start = 8.ldp)
                    .constrainAs(backButton) {
                        // Linking both top and bottom to the parent centres the back button
                        // vertically.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                icon = {
                    Icon(
                        Icons.AutoMirrored.Default.ArrowBack,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier.size(18.ldp)
                    )
                },
                text = {
                    Text(
                        text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.back),
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontWeight = FontWeight.ExtraBold,
                        ),
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
            )

            // Decrement Button
            Box(
                modifier = Modifier
                    .width(72.ldp)
                    .clickable(onClick = onDateDec)
                    .constrainAs(decButton) {
                        // The 72-wide tap area sits against the date box's left edge and is
                        // centred on its height, so it moves with the date box.
                        end.linkTo(dateBox.start)
                        top.linkTo(dateBox.top)
                        bottom.linkTo(dateBox.bottom)
                    }
            ) {
                androidx.compose.material3.Icon(
                    painter = painterResource(id = R.drawable.arrow_left_active),
                    contentDescription = null,
                    modifier = Modifier
                        .width(15.ldp)
                        .height(18.ldp)
                        .align(Alignment.Center),
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }

            // Date Box
            NiaBottomOutlinedButton(
                onClick = onDatePicker,
                modifier = Modifier
                    .constrainAs(dateBox) {
                        // centerTo ties the date box to all four parent edges to centre it, and
                        // both arrows hang off its sides. Its label adds a leading 0 to days below
                        // 10, so day 5 reads 05 after the month abbreviation and the width stays
                        // steady.
                        centerTo(parent)
                    },
                icon = {
                    Icon(
                        painter = painterResource(id = com.zalvomex.core.common.R.drawable.ic_calendar),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier.size(18.ldp)
                    )
                },
                text = {
                    Text(
                        if (dateState.dayOfMonth < 10)
                            "${getMonthAbbreviation(dateState)} 0${dateState.dayOfMonth}"
                        else
                            "${getMonthAbbreviation(dateState)} ${dateState.dayOfMonth}",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontWeight = FontWeight.ExtraBold,
                        ),
                        color = MaterialTheme.colorScheme.onBackground,
                    )

                }
            )

            // Increment Button
            Box(
                modifier = Modifier
                    .width(72.ldp)
                    .clickable(onClick = onDateInc)
                    .constrainAs(incButton) {
                        // This mirrors the previous-day arrow, attached to the date box's right
                        // edge.
                        start.linkTo(dateBox.end)
                        top.linkTo(dateBox.top)
                        bottom.linkTo(dateBox.bottom)
                    }
            ) {
                androidx.compose.material3.Icon(
                    painter = painterResource(id = R.drawable.arrow_right_active),
                    contentDescription = null,
                    modifier = Modifier
                        .width(15.ldp)
                        .height(18.ldp)
                        .align(Alignment.Center),
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
        }
    }
}

/**
 * On the JVM, kotlinx-datetime's month is java.time.Month, so this when covers all twelve
 * constants and needs no else branch. The abbreviations are fixed English text and do not follow
 * the device locale.
 */
fun getMonthAbbreviation(date: LocalDateTime): String {
    return when (date.month) {
        java.time.Month.JANUARY -> "Jan"
        java.time.Month.FEBRUARY -> "Feb"
        java.time.Month.MARCH -> "Mar"
        java.time.Month.APRIL -> "Apr"
        java.time.Month.MAY -> "May"
        java.time.Month.JUNE -> "Jun"
        java.time.Month.JULY -> "Jul"
        java.time.Month.AUGUST -> "Aug"
        java.time.Month.SEPTEMBER -> "Sep"
        java.time.Month.OCTOBER -> "Oct"
        java.time.Month.NOVEMBER -> "Nov"
        java.time.Month.DECEMBER -> "Dec"
    }
}


/**
 * Preview of the loaded schedule that uses the preview provider's meetings for both room and
 * meeting state. The room comes from the first resource with !!, so the provider must supply a
 * non-empty list whose first item has a room.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@DevicePreviews
@Composable
fun roomScreenPopulated(
    @PreviewParameter(UserMeetingsResourcePreviewParameterProvider::class)
    userMeetingsResources: List<UserMeetingsResource>
) {
    NiaTheme {
        NiaBackground {
            // The window class is built from an 800.ldp square, and the screen shows the bottom
            // bar only if that width is not classed as Compact.
            val windowSizeClass = WindowSizeClass
                .calculateFromSize(DpSize(800.ldp, 800.ldp))
            ViewScheduleScreen(
                windowSizeClass = windowSizeClass,
                roomUiState = RoomUiState.Success(userMeetingsResources[0].room!!),
                meetingsUiState = MeetingsUiState.Success(userMeetingsResources),
                dateState = today(),
                onNewMeeting = { _, _ ->

                },
                onBackClick = {}
            )
        }
    }
}

/**
 * Preview that draws only the themed background, with no schedule content on top.
 */
@DevicePreviews
@Composable
fun roomScreenLoading() {
    NiaTheme {
        NiaBackground {
        }
    }
}
