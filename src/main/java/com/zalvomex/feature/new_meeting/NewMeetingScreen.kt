/*
 * Builds the create-or-edit meeting screen for a room and the dialogs that edit its date and
 * times. NewMeetingRoute collects the view model's flows, draws NewMeetingScreen, and then layers
 * on top of it a progress dialog, the start and end time pickers, the date picker and the
 * create-status handling. Each picker opens when the screen sets a show flag in the view model and
 * closes when that flag is cleared. The start and end times are kept in the view model as epoch
 * milliseconds and the task date as a LocalDateTime, and every field, step button and picker
 * writes back through the view model's setters. The conflict list and the Finish button both take
 * the meetings that clash with the chosen range, leaving out the meeting being edited, so the two
 * always agree.
 */
package com.zalvomex.feature.new_meeting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.analytics.LocalAnalyticsHelper
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.CurrentTimeAndDate
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.TaskDatePicker
import com.zalvomex.core.designsystem.getCurrentDate
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.domain.CreateEditMeetingUiState
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.feature.loopmeeting.ui.ScheduleRow
import com.zalvomex.feature.loopmeeting.ui.addCreateMeetingUiStateHandle
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

// Collects the view model's state, sets up the date and time pickers and the remembered
// callbacks, and passes everything to the screen.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewMeetingRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: NewMeetingViewModel = hiltViewModel()
) {
    // Kept for the reboot callback passed to the create-status handler below.
    val context = LocalContext.current
    // Most flows are collected with collectAsStateWithLifecycle, which stops collecting when the
    // lifecycle falls below STARTED. The picker show flags use collectAsState instead, which
    // collects for as long as this composable is in composition.
    val roomStateFlow = viewModel.roomUiState.collectAsStateWithLifecycle()
    val meetingsUiStateFlow = viewModel.meetingsUiState.collectAsStateWithLifecycle()
    val showFromPickerState = viewModel.showFromPicker.collectAsState()
    val showToPickerState = viewModel.showToPicker.collectAsState()
    val createMeetingUiState = viewModel.createMeetingUiState.collectAsStateWithLifecycle()
    val pinEnteredState = viewModel.pinEntered.collectAsStateWithLifecycle()
    val showTaskDatePickerDialogState = viewModel.showTaskDatePickerDialog.collectAsState()
    val taskDateState = viewModel.taskDate.collectAsStateWithLifecycle()
    val timeFromState = viewModel.timeFrom.collectAsStateWithLifecycle()
    val timeToState = viewModel.timeTo.collectAsStateWithLifecycle()
    val meetingUiState = viewModel.meeting.collectAsStateWithLifecycle()
    // The tracked screen name includes the room id, so each room is reported as a separate view.
    TrackScreenViewEvent(
        screenName = "new meeting: ${viewModel.roomId}"
    )
    // The finish callback is a method reference remembered per view model, so the same lambda
    // instance is passed on every recomposition.
    NewMeetingScreen(
        windowSizeClass = windowSizeClass,
        roomUiState = roomStateFlow.value,
        meetingsUiState = meetingsUiStateFlow.value,
        onBackClick = onBackClick,
        onFinishClick = remember(viewModel) { viewModel::onFinishClick},
        model = viewModel
    )
    // The blocking progress dialog is tied only to the Loading state of the create request, and it
    // goes away as soon as that state changes.
    val showPinForCreateMeeting = createMeetingUiState.value is CreateEditMeetingUiState.Loading
    // Both offsets return minus the full height, so the dialog slides in from above the top edge
    // and leaves the same way. A remember with no keys keeps the lambdas for the whole life of
    // this call site.
    AnimatedVisibility(
        visible = showPinForCreateMeeting,
        enter = slideInVertically(initialOffsetY = remember() { { fullHeight -> -fullHeight } }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = remember() { { fullHeight -> -fullHeight } }) + fadeOut(),
    ) {

        // The dismiss request does nothing, so a back press or an outside tap cannot close the
        // dialog while creation is running.
        Dialog(onDismissRequest = {}) {
            Surface(
                modifier = Modifier.padding(100.dp),
                shape = AlertDialogDefaults.shape,
                color = AlertDialogDefaults.containerColor,
                tonalElevation = AlertDialogDefaults.TonalElevation
            ) {
                Column(modifier = Modifier.padding(50.dp)) {
                    CircularProgressIndicator()
                }
            }
        }


    }
    // Handles the start-time picker. It reads the stored start time and the show flag in every
    // composition, even while the dialog is hidden.
    showFromPickerState.value.let { show ->
        val timeFrom = timeFromState.value
        // Converts the stored epoch milliseconds to wall-clock time in the device zone. For
        // example, a start stored as 09:30 local time gives the picker hour 9 and minute 30.
        val dateTimeFrom = Instant.fromEpochMilliseconds(timeFrom).toLocalDateTime(TimeZone.currentSystemDefault())
        // The picker state is remembered before the show check, so it is created even while the
        // dialog is hidden. Its initial hour and minute are taken again whenever the dialog opens
        // or the start time changes.
        val fromTimePickerState = key(show, timeFrom) {
            rememberTimePickerState(
                initialHour = dateTimeFrom.hour,
                initialMinute = dateTimeFrom.minute,
                is24Hour = true
            )
        }
        // The confirm lambda holds the State object rather than its value, so it reads the task
        // date current at the moment of confirming. It is remembered per view model and State,
        // which keeps it the same lambda between recompositions.
        if (show) {
            TaskTimePicker(
                taskDateState.value,
                fromTimePickerState,
                { viewModel.setShowFromPicker(false) },
                viewModel,
                remember(viewModel, taskDateState) {
                    { hour, minute ->
                        confirmTimeFrom(viewModel, taskDateState, hour, minute)
                    }
                }
            )
        }
    }
    // Handles the end-time picker in the same way as the start-time picker above, using the stored
    // end time and its own show flag.
    showToPickerState.value.let { show ->
        val timeTo = timeToState.value
        val dateTimeTo = Instant.fromEpochMilliseconds(timeTo).toLocalDateTime(TimeZone.currentSystemDefault())
        // Keyed on the show flag and the end time, so the picker starts again from the stored end
        // time whenever it opens or that time changes.
        val toTimePickerState = key(show, timeTo) {
            rememberTimePickerState(
                initialHour = dateTimeTo.hour,
                initialMinute = dateTimeTo.minute,
                is24Hour = true
            )
        }
        if (show) {
            TaskTimePicker(
                taskDateState.value,
                toTimePickerState,
                { viewModel.setShowToPicker(false) },
                viewModel,
                remember(viewModel, taskDateState) {
                    { hour, minute ->
                        confirmTimeTo(viewModel, taskDateState, hour, minute)
                    }
                }
            )
        }
    }

    // The date picker starts at the view model's task date, and that start value is taken again
    // whenever the dialog opens or the task date changes.
    val taskDatePickerState = key(showTaskDatePickerDialogState.value, taskDateState.value.date) {
        // The task date is read as if it were in UTC, so the UTC calendar day of the resulting
        // milliseconds is the task's own day. For example, 10:00 on the task day becomes 10:00 UTC
        // on that same day, whatever the device zone is.
        rememberDatePickerState(
            initialSelectedDateMillis = taskDateState.value.toInstant(TimeZone.UTC).toEpochMilliseconds(),
        )
    }
    showTaskDatePickerDialogState.value.let { show ->
        if (show) {
            // Both callbacks are remembered per view model. The confirm callback stores the value
            // it receives as the new task date and then closes the dialog.
            TaskDatePicker(
                taskDatePickerState,
                remember(viewModel) { { viewModel.setShowTaskDatePickerDialog(false) } },
                remember(viewModel) {
                    {
                        viewModel.setTaskDate(it)
                        viewModel.setShowTaskDatePickerDialog(false)
                    }
                }
            )

        }
    }
    // Reads the current create status and the entered PIN once, so the handler below gets a
    // consistent pair of values.
    val createStatus = createMeetingUiState.value
    val pinEntered = pinEnteredState.value
    var title = ""
    // An id of 0 marks a meeting that has not been saved yet. Any other id means an existing
    // meeting is being edited, and the title changes to match.
    if (meetingUiState.value.id == 0L) {
        title = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.new_meeting)
    } else {
        title = "Edit Meeting"
    }
    val pinErr = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.pin_required)
    val notMatch = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.not_match)
    // Passes the create status and the PIN to the shared handler, which reacts to the status. Each
    // callback is remembered against what it captures, so the reboot lambda is rebuilt only when
    // the view model or the context changes.
    addCreateMeetingUiStateHandle(
        createMeetingUiState = createStatus,
        pinEnteredState = pinEntered,
        onBackClick = onBackClick,
        title = title,
        askPinTitle = pinErr,
        notMatchMessage = notMatch,
        onDismiss = remember(viewModel) { viewModel::dismissCreateMeeting },
        onValueChange = remember(viewModel) { viewModel::setPinEntered },
        onPinConfirm = remember(viewModel) { viewModel::checkPin },
        onReboot = remember(viewModel, context) { {viewModel.deviceAdmin.reboot(context)} },
        formater = remember(viewModel.utils) { viewModel.utils::formatTimeFrmt }
    )
}

/**
 * Wraps a time picker with Ok and Cancel buttons. Ok is enabled only when the view model's
 * isInPresent accepts the picked hour and minute on the given date. The click handler checks
 * again, so an Ok press confirms only a time that passes that check when pressed. A confirmed time
 * goes to onConfirmDate first, and the dialog is dismissed afterwards.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskTimePicker(dateState: LocalDateTime, timePickerState: TimePickerState, dismiss: () -> Unit, viewModel: NewMeetingViewModel, onConfirmDate: (Int, Int) -> Unit) {
    TimePickerDialog(
        timeState = timePickerState,
        onDismissRequest = { dismiss() },
        confirmButton = {
            TextButton(
                enabled = viewModel.isInPresent(dateState, timePickerState.hour, timePickerState.minute),
                onClick = {
                    if (viewModel.isInPresent(dateState, timePickerState.hour, timePickerState.minute)) {
                        onConfirmDate(timePickerState.hour, timePickerState.minute)
                        dismiss()
                    }
                }
            ) {
                Text(text = "Ok")
            }
        },
        dismissButton = {
            TextButton(
                onClick = dismiss
            ) {
                Text(text = "Cancel")
            }
        }
    ) {
        // The picker writes into the same state that the Ok button reads its hour and minute from.
        TimePicker(state = timePickerState)
    }
}

/**
 * Material Design time picker shown in a dialog window.
 *
 * Time pickers enable a user to select a time.
 *
 * See [TimePicker].
 *
 * @param onDismissRequest Executes when the user tries to dismiss the Dialog.
 * @param confirmButton A callback which lets the caller present a confirm button.
 * @param modifier Modifier to be applied to the dialog's content.
 * @param dismissButton A callback which lets the caller present a dismiss button.
 * @param shape Defines the Dialog's shape.
 * @param tonalElevation The tonal elevation of the Dialog's content.
 * @param properties Typically platform specific properties to further configure the dialog.
 * @param content Content of the dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    timeState: TimePickerState,
    onDismissRequest: () -> Unit,
    confirmButton: @Composable (() -> Unit),
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    shape: Shape = DatePickerDefaults.shape,
    tonalElevation: Dp = DatePickerDefaults.TonalElevation,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    content: @Composable ColumnScope.() -> Unit
) {
    // Uses wrapContentHeight so the dialog is only as tall as its content. With the default
    // properties, the platform's default dialog width is turned off, so the width also follows the
    // content.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier.wrapContentHeight(),
        properties = properties
    ) {
        TimePickerDialogBody(
            shape = shape,
            tonalElevation = tonalElevation,
            content = content,
            dismissButton = dismissButton,
            confirmButton = confirmButton
        )
    }
}

// The time picker dialog's card: the picker, then the dismiss and confirm buttons at the end.
@Composable
private fun TimePickerDialogBody(
    shape: Shape,
    tonalElevation: Dp,
    content: @Composable ColumnScope.() -> Unit,
    dismissButton: @Composable (() -> Unit)?,
    confirmButton: @Composable () -> Unit,
) {
    // Lays out the picker content first, with the buttons on one row below it.
    Surface(shape = shape, tonalElevation = tonalElevation) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
            // The button row fills the width and is aligned to the end. The dismiss button, if
            // given, comes before the confirm button, and only the confirm button appears when
            // dismissButton is null.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                dismissButton?.invoke()
                confirmButton()
            }
        }
    }
}

/**
 * Builds the new end time from the task date current at call time plus the picked hour and minute.
 * It hands the view model's getNextValidInterval to the time extension, stores the result as the
 * end time and closes the end picker.
 */
private fun confirmTimeTo(model: NewMeetingViewModel, dateTime: State<LocalDateTime>, hour: Int, minute: Int) {
    val now = dateTime.value
    model.setTimeTo(now.time(hour, minute, model::getNextValidInterval))
    model.setShowToPicker(false)
}

/**
 * Does the same as confirmTimeTo, but sets the start time and closes the start picker.
 */
private fun confirmTimeFrom(model: NewMeetingViewModel, dateTime: State<LocalDateTime>, hour: Int, minute: Int) {
    val now = dateTime.value
    model.setTimeFrom(now.time(hour, minute, model::getNextValidInterval))
    model.setShowFromPicker(false)
}

// Screen body: header, name field, duration choices, conflict list and bottom bar.
@Composable
fun NewMeetingScreen(
    windowSizeClass: WindowSizeClass,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    onBackClick: () -> Unit,
    onFinishClick: () -> Unit,
    model: NewMeetingViewModel = hiltViewModel()
) {
    // The view counts as compact when either the width or the height class is Compact. Width and
    // height are still checked separately for the bar sizes below.
    val isWidthCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    val isViewCompact = isWidthCompact || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    // The bar heights for each case: a compact width gives a top of 120.ldp and a bottom of 0.dp.
    // A wider window with a compact height gives 90.dp and 48.dp. Otherwise both are 120.ldp.
    val topHeight = if (!isWidthCompact && isViewCompact) 90.dp else 120.ldp
    val bottomHeight = if (isWidthCompact) 0.dp else if (isViewCompact) 48.dp else 120.ldp
    val lazyListState = rememberLazyListState()
    val taskDate = model.taskDate.collectAsStateWithLifecycle()
    val timeFrom = model.timeFrom.collectAsStateWithLifecycle()
    val timeTo = model.timeTo.collectAsStateWithLifecycle()
    val duration = model.duration.collectAsStateWithLifecycle()
    val meeting = model.meeting.collectAsStateWithLifecycle()
    // These two settings flows decide how each conflicting meeting row shows the subject and the
    // name.
    val showSubject = model.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
    val showName = model.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()
    // The list of duration choices comes from the view model, so the number of chips follows that
    // list.
    val durations = model.customDurations.collectAsStateWithLifecycle()
    val context = LocalContext.current

    Column (
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(
            isWidthCompact,
            isViewCompact,
            roomUiState,
            meeting.value,
            Modifier
                .height(topHeight)
                .fillMaxWidth())
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = normalSpace, end = normalSpace, top = 0.dp, bottom = halfSpace),
            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.meeting_name),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isViewCompact) 14.sp else 22.lsp
        )

        // The name is read directly from the view model's name property rather than from a
        // collected flow. Each edit goes back through updateName.
        TextField(
            modifier = Modifier
                .padding(start = halfSpace, end = halfSpace)
                .fillMaxWidth(),
            value = model.name,
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = if (isViewCompact) 16.sp else 25.lsp
            ),
            onValueChange = { model.updateName(it) },
            singleLine = true,
            colors = TextFieldDefaults.colors(),
            placeholder = { Text(text = "New meeting") }
        )

        // The date and time fields are placed side by side only when the available width is at
        // least 900.ldp and the window width class is Expanded. Otherwise they are stacked in a
        // column. For example, an Expanded window only 800 ldp wide still stacks them.
        BoxWithConstraints {
            val expanded = maxWidth >= 900.ldp && windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded
            if (expanded) {
                Row(
                    modifier = Modifier.padding(start = normalSpace, end = normalSpace,
                        top = halfSpace, bottom = halfSpace),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The same params content is used in both branches, so the fields and their
                    // behaviour are the same whichever layout is chosen.
                    params(isViewCompact, model)
                }
            } else {
                Column(
                    modifier = Modifier.padding(start = normalSpace, end = normalSpace,
                        top = halfSpace, bottom = halfSpace),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    params(isViewCompact, model)
                }
            }
        }

        Text(
            modifier = Modifier.padding(start = normalSpace, end = 0.dp, top = 0.dp, bottom = halfSpace),
            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.duration),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isViewCompact) 14.sp else 22.lsp
        )

        Row(
            modifier = Modifier.padding(start = normalSpace, end = 0.dp, top = 0.dp, bottom = normalSpace),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A spacer goes between chips but not after the last one. For example, three durations
            // give two spacers.
            for ((i, durationItem) in durations.value.withIndex()) {
                // A chip is shown as selected when its value equals the current duration, and
                // tapping it makes that value the duration.
                DurationParam("$durationItem min", duration.value == durationItem, isViewCompact) {
                    model.setDuration(durationItem)
                }
                if (i < durations.value.lastIndex) Spacer(Modifier.width(4.ldp))
            }
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = normalSpace, end = normalSpace, top = 0.dp, bottom = halfSpace),
            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.conflicting_with),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isViewCompact) 14.sp else 22.lsp
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
        }

        // weight(1f) lets the list take all the height left between the fields above and the
        // bottom bar, and it scrolls within that space.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Loading shows a single loading-wheel item, Success lists the conflicts, and any
            // other state leaves the list empty.
            when (meetingsUiState) {
                is MeetingsUiState.Loading -> { //Loading
                    item {
                        NiaLoadingWheel(
                            modifier = Modifier.fillMaxWidth(),
                            contentDesc = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.loading),
                        )
                    }
                }
                is MeetingsUiState.Success -> {
                    meetingsItems(
                        meetingsUiState,
                        meeting.value,
                        timeFrom.value,
                        timeTo.value,
                        showSubject.value,
                        showName.value,
                        utils = model.utils
                    )
                }
                else -> {}
            }
        }

        val modifier = Modifier.height(bottomHeight).fillMaxWidth()
        // Finish is enabled only when the meetings have loaded and nothing in the chosen range
        // clashes apart from the meeting being edited. While loading, or in any other state, it is
        // disabled. This uses the same filter as meetingsItems.
        val noOtherConflicts = when (meetingsUiState) {
            is MeetingsUiState.Success -> {
                val conflicts = meetingsUiState.conflicts(timeFrom.value, timeTo.value).filter { it.id != meeting.value.id }
                conflicts.isEmpty()
            }
            else -> false
        }
        // bottomHeight reaches BottomBar only through the modifier passed here.
        BottomBar(roomUiState, modifier, onBackClick, onFinishClick, noOtherConflicts)
    }
}

// Date, from-time and to-time fields with their pickers and step buttons
@Composable
private fun params(isSmall: Boolean, model: NewMeetingViewModel) {
    // Each value is collected again here, so the fields update on their own when the view model
    // changes a time or the date.
    val taskDate by model.taskDate.collectAsStateWithLifecycle()
    val timeFrom by model.timeFrom.collectAsStateWithLifecycle()
    val timeTo by model.timeTo.collectAsStateWithLifecycle()
    val durationMin by model.duration.collectAsStateWithLifecycle()
    val allowedChangeDate by model.allowedChangeDate.collectAsStateWithLifecycle()

    // The date field only reacts when allowedChangeDate is true. A tap then opens the date picker,
    // and the step buttons move the date one calendar day in the device zone. When
    // allowedChangeDate is false, both step callbacks are null, so param draws no arrows. Stepping
    // goes through an Instant with the zone, so the day is added in calendar terms.
    param(
        stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.date),
        getCurrentDate(taskDate),
        if (isSmall) 200.dp else getLdp(300),
        isSmall,
        { if (allowedChangeDate) model.setShowTaskDatePickerDialog(true) },
        if (allowedChangeDate) { { val zone = TimeZone.currentSystemDefault(); model.setTaskDate(taskDate.toInstant(timeZone = zone).minus(value = 1, unit = DateTimeUnit.DAY, timeZone = zone).toLocalDateTime(timeZone = zone)) } } else null,
        if (allowedChangeDate) { { val zone = TimeZone.currentSystemDefault(); model.setTaskDate(taskDate.toInstant(timeZone = zone).plus(value = 1, unit = DateTimeUnit.DAY, timeZone = zone).toLocalDateTime(timeZone = zone)) } } else null
    )
    // Each start-time step moves the time by validIntervalMinutes() converted to milliseconds. For
    // example, an interval of 15 gives 15 × 60,000 = 900,000 ms. A tap opens the start picker, and
    // the step arrows are always present.
    param(
        stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.from),
        getCurrentTime(timeFrom),
        if (isSmall) 160.dp else getLdp(220),
        isSmall,
        { model.setShowFromPicker(true) },
        { model.setTimeFrom(timeFrom - model.validIntervalMinutes() * 60_000L) },
        { model.setTimeFrom(timeFrom + model.validIntervalMinutes() * 60_000L) }
    )

    // Works like the start field but changes the end time and opens the end picker.
    param(
        stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.to),
        getCurrentTime(timeTo),
        if (isSmall) 160.dp else getLdp(220),
        isSmall,
        { model.setShowToPicker(true) },
        { model.setTimeTo(timeTo - model.validIntervalMinutes() * 60_000L) },
        { model.setTimeTo(timeTo + model.validIntervalMinutes() * 60_000L) }
    )
}

// Read-only duration value shown as a selectable chip; tapping it reports through onTap.
@Composable
private fun DurationParam(
    value: String,
    isSelected: Boolean = false,
    isSmall: Boolean,
    onTap: (Any?) -> Unit,
) {
    // The field is disabled, read-only and has an empty change handler, so its text cannot be
    // edited. A click reports Unit through onTap. When the chip is selected, the primary colour is
    // drawn both behind the field and inside the decoration box.
    BasicTextField(
        value = value,
        onValueChange = {},
        modifier = Modifier
            .width(if (isSmall) 60.dp else 110.ldp)
            .background(
                if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
                MaterialTheme.shapes.small,
            )
            .padding(horizontal = 4.ldp, vertical = 2.ldp)
            .clickable { onTap(Unit) },
        enabled = false,
        readOnly = true,
        textStyle = TextStyle(
            color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground,
            fontSize = if (isSmall) 16.sp else 25.lsp,
            textAlign = TextAlign.Center,
        ),
        singleLine = true,
        decorationBox = { inner ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.ldp, vertical = 2.ldp)
                    .then(
                        if (isSelected) Modifier.background(
                            MaterialTheme.colorScheme.primary,
                            MaterialTheme.shapes.small,
                        ) else Modifier,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The text is centred inside the padded box.
                inner()
            }
        },
    )
}

// A labelled value field: a caption, a read-only value shown between two arrow icons,
// and tap and step handling for that value.
@Composable
private fun param(
    label: String,
    value: String,
    minWidth: Dp,
    isSmall: Boolean,
    onTap: (Offset) -> Unit,
    onDec: (() -> Unit)? = null,
    onInc: (() -> Unit)? = null,
) {
    // The caption sits above the value field, and the end padding spaces out fields placed next to
    // each other.
    Column(
        modifier = Modifier.padding(end = halfSpace),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label, color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isSmall) 14.sp else 22.lsp,
            modifier = Modifier.padding(bottom = halfSpace)
        )
        // The field is disabled and read-only, so it only shows the value. Taps are caught with a
        // tap-gesture detector that passes the tap position to onTap, while the press, double-tap
        // and long-press handlers do nothing. A transparent disabled indicator colour hides the
        // underline that disabled fields normally draw.
        TextField(
            value = value,
            onValueChange = {},
            modifier = Modifier
                .width(minWidth)
                .pointerInput(Unit) {
                    detectTapGestures(
                        onDoubleTap = {},
                        onLongPress = {},
                        onPress = {},
                        onTap = onTap
                    )
                },
            enabled = false,
            readOnly = true,
            leadingIcon = {
                Box(
                    modifier = Modifier
                        .size(if (isSmall) 48.dp else 72.ldp)
                        .then(if (onDec != null) Modifier.clickable(onClick = onDec) else Modifier),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The icon boxes keep their size even when there is no callback, so the
                    // field's layout is the same with or without arrows. An arrow is drawn and
                    // clickable only when its callback is not null.
                    if (onDec != null) {
                        Icon(
                            painter = painterResource(R.drawable.arrow_left_active),
                            modifier = Modifier
                                .width(if (isSmall) 7.dp else 15.ldp)
                                .height(if (isSmall) 9.dp else 18.ldp)
                                .align(alignment = Alignment.Center),
                            tint = MaterialTheme.colorScheme.onBackground,
                            contentDescription = null,
                        )
                    }
                }
            },
            trailingIcon = {
                Box(
                    modifier = Modifier
                        .size(if (isSmall) 48.dp else 72.ldp)
                        .then(if (onInc != null) Modifier.clickable(onClick = onInc) else Modifier),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Works the same way as the decrement arrow, but uses onInc and the
                    // right-pointing icon.
                    if (onInc != null) {
                        Icon(
                            painter = painterResource(R.drawable.arrow_right_active),
                            modifier = Modifier
                                .width(if (isSmall) 7.dp else 15.ldp)
                                .height(if (isSmall) 9.dp else 18.ldp)
                                .align(alignment = Alignment.Center),
                            tint = MaterialTheme.colorScheme.onBackground,
                            contentDescription = null,
                        )
                    }
                }
            },
            colors = TextFieldDefaults.colors(
                disabledIndicatorColor = Color.Transparent,
            ),
            singleLine = true,
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = if (isSmall) 16.sp else 25.lsp,
                textAlign = TextAlign.Center
            ),
        )
    }
}

/**
 * Adds one row and one divider for each meeting that clashes with the range from fromState to
 * toState, leaving out the meeting being edited, which is matched by id. Rows are keyed by meeting
 * id, and Compose requires keys to be unique within a lazy list.
 */
fun LazyListScope.meetingsItems(
    itemsState: MeetingsUiState.Success,
    editMeetingUiState: UserMeetingsResource,
    fromState: Long,
    toState: Long,
    showSubject: Boolean,
    showMeetingNameWithSubject: Boolean,
    itemModifier: Modifier = Modifier,
    utils: IUtils
) {
    // Conflicting meetings in the range, without the one being edited
    val items =itemsState.conflicts(fromState, toState).filter { it.id !=  editMeetingUiState.id }

    items(
        count = items.size,
        key = { index -> items[index].id }
    ) { index ->
        val resource =  items[index]
        val onSurfaceColor = MaterialTheme.colorScheme.onBackground
        val argb = onSurfaceColor.toArgb()

        val localContext = LocalContext.current
        val analyticsHelper = LocalAnalyticsHelper.current
        // Every row gets the start of the chosen range as its date, converted to the device zone,
        // not the meeting's own start.
        val dt =
            kotlinx.datetime.Instant.fromEpochMilliseconds(fromState)
                .toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault())
        ScheduleRow(
            isSmall = false,
            stateText = when {
                // The current meeting is labelled first, then the next meeting; a row that is
                // neither gets an empty label. Comparing with == true makes a null current or next
                // count as no match.
                itemsState.current?.let { resource.id == it.id } == true -> {  stringResource(
                    com.zalvomex.feature.translation.loopmeeting.R.string.current_meeting
                )
                }
                itemsState.next?.let { resource.id == it.id } == true -> {
                    stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.new_meeting)
                }
                else -> {
                    ""
                }
            },
            resource,
            showSubject,
            showMeetingNameWithSubject,
            utils = utils,
            dateState = dt
        )

        // With a severity of 1 the shade is 40, so each black channel becomes 40 out of 255, about
        // 0.157, which gives a dark grey divider. The clamp keeps each channel within 0 to 255
        // before it is scaled back to a fraction.
        val severity = 1
        val color =  Color.Black

        // Lightens black by the shade to get the divider color
        val shade = (severity * 40f)
        val newR =
            (color.red * 255f + shade).coerceIn(0f, 255f) / 255f
        val newG =
            (color.green * 255f + shade).coerceIn(0f, 255f) / 255f
        val newB =
            (color.blue * 255f + shade).coerceIn(0f, 255f) / 255f

        androidx.compose.material3.Divider(
            thickness = getLdp(1),
            color = Color(newR, newG, newB)
        )
    }
}

/**
 * Shows the title on the left and the current time and date on the right once the room has loaded.
 * An id of 0 gives the new-meeting title and any other id gives the edit title.
 */
@Composable
fun TopBar(
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    roomUiState: RoomUiState,
    editMeetingUiState: UserMeetingsResource,
    modifier: Modifier = Modifier
) {
    val configuration = LocalContext.current
    // The value from getNormalSpace() pads the title on both sides.
    val currentDate = getNormalSpace()

    if (roomUiState is RoomUiState.Success) {
        val titleText = when {
            editMeetingUiState.id == 0L -> stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.new_meeting)
            else -> "Edit Meeting"
        }

        Row(
            modifier = modifier
                .background(MaterialTheme.colorScheme.background),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                titleText,
                Modifier.padding(start = currentDate, end = currentDate),
                color =  MaterialTheme.colorScheme.onBackground,
                fontSize = getLsp(44),
            )

            // Current time and date on the right
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CurrentTimeAndDate(isCompact = isCompact, isPhone = isPhone)
            }
        }
    } else {
        // Before the room has loaded, an empty box with the same modifier keeps the bar's height,
        // so the content below does not jump.
        Box(modifier = modifier)
    }
}

@Composable
fun BottomBar(
    roomUiState: RoomUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onFinishClick: () -> Unit,
    isFinishEnabled: Boolean,
) {
    // Nothing is shown until the room has loaded.
    if (roomUiState is RoomUiState.Success) {
        // The bar's own height is fixed at 120.ldp here. Back is pinned to the start edge and
        // Finish to the end edge, and both are centred vertically.
        ConstraintLayout(
            modifier = Modifier
                .height(120.ldp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
        ) {
            val (backButton, finishButton) = createRefs()

            NiaBottomOutlinedButton(
                onClick = onBackClick,
                modifier = Modifier
                    .padding(start = 8.ldp)
                    .constrainAs(backButton) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                text = { Text(text = "Back") },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                    )
                },
            )

            // Finish follows isFinishEnabled, so it is disabled while meetings are loading or
            // while a conflict with another meeting remains.
            NiaBottomOutlinedButton(
                onClick = { onFinishClick() },
                modifier = Modifier
                    .padding(end = 8.ldp)
                    .constrainAs(finishButton) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
                enabled = isFinishEnabled,
                text = { Text(text = "Finish") },
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                    )
                },
            )
        }
    }
}
