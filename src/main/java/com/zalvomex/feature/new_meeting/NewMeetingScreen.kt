package com.zalvomex.feature.new_meeting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.collectAsState
import com.zalvomex.core.designsystem.component.TaskDatePicker
import com.zalvomex.core.domain.CreateEditMeetingUiState
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.feature.loopmeeting.ui.addCreateMeetingUiStateHandle
import com.zalvomex.feature.translation.loopmeeting.R
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// Collects the view model's state, sets up the date and time pickers and the remembered
// callbacks, and passes everything to the screen.
@Composable
fun NewMeetingRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: NewMeetingViewModel = hiltViewModel()
) {
    val context = LocalContext.current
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
    // The room id is part of the tracked screen name, so each room is reported separately.
    TrackScreenViewEvent(
        screenName = "new meeting: ${viewModel.roomId}"
    )
    NewMeetingScreen(
        windowSizeClass = windowSizeClass,
        roomUiState = roomStateFlow.value,
        meetingsUiState = meetingsUiStateFlow.value,
        onBackClick = onBackClick,
        onFinishClick = remember(viewModel) { viewModel::onFinishClick}
    )
    // The progress dialog is visible only while the create/edit state is Loading and hides again
    // when that state changes.
    val showPinForCreateMeeting = createMeetingUiState.value is CreateEditMeetingUiState.Loading
    AnimatedVisibility(
        visible = showPinForCreateMeeting,
        enter = slideInVertically(initialOffsetY = remember() { { fullHeight -> -fullHeight } }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = remember() { { fullHeight -> -fullHeight } }) + fadeOut(),
    ) {

        // The empty dismiss handler keeps back presses and outside taps from closing the dialog.
        // Only a change of state away from Loading removes it.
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
    showFromPickerState.value.let { show ->
        val timeFrom = timeFromState.value
        // Epoch millis are read in the device's current zone, so with a UTC+2 default, 0 ms gives
        // 02:00.
        val dateTimeFrom = Instant.fromEpochMilliseconds(timeFrom).toLocalDateTime(TimeZone.currentSystemDefault())
        // The picker state is remembered before the show check, so it is created even while the
        // dialog is hidden. Its initial hour and minute are taken only when the state is first
        // created.
        val fromTimePickerState =
            rememberTimePickerState(
                initialHour = dateTimeFrom.hour,
                initialMinute = dateTimeFrom.minute,
                is24Hour = true
            )
        if (show) {
            // The change callback is keyed on the State object, not its value, so it reads the
            // current task date each time it runs.
            TaskTimePicker(
                taskDateState.value,
                fromTimePickerState,
                { viewModel.setShowFromPicker(false) },
                viewModel,
                remember(viewModel, taskDateState) {
                    { hour, minute ->
                        viewModel.fromTimeChanged(
                            dateTime = taskDateState.value,
                            hour = hour,
                            minute = minute
                        )
                    }
                }
            )
        }
    }
    showToPickerState.value.let { show ->
        val timeTo = timeToState.value
        // This uses the same zone conversion as the start time, so both pickers open at matching
        // local clock times.
        val dateTimeTo = Instant.fromEpochMilliseconds(timeTo).toLocalDateTime(TimeZone.currentSystemDefault())
        val toTimePickerState = rememberTimePickerState(
            initialHour = dateTimeTo.hour,
            initialMinute = dateTimeTo.minute,
            is24Hour = true
        )
        if (show) {
            TaskTimePicker(
                taskDateState.value,
                toTimePickerState,
                { viewModel.setShowToPicker(false) },
                viewModel,
                remember(viewModel, taskDateState) {
                    { hour, minute ->
                        viewModel.toTimeChanged(
                            dateTime = taskDateState.value,
                            hour = hour,
                            minute = minute
                        )
                    }
                }
            )
        }
    }

    // The date picker starts at the current moment rather than the view model's task date, and
    // that start value is set only once.
    val taskDatePickerState = rememberDatePickerState(
        initialSelectedDateMillis = Clock.System.now().toEpochMilliseconds(),
    )
    showTaskDatePickerDialogState.value.let { show ->
        if (show) {
            TaskDatePicker(
                taskDatePickerState,
                remember(viewModel) { { viewModel.setShowTaskDatePickerDialog(false) } },
                remember(viewModel) {
                    {
                        // The date is stored before the dialog is hidden.
                        viewModel.setTaskDate(it)
                        viewModel.setShowTaskDatePickerDialog(false)
                    }
                }
            )

        }
    }
    val createStatus = createMeetingUiState.value
    val pinEntered = pinEnteredState.value
    var title = ""
    // An id of 0 marks a new meeting, and any other id is titled as an edit.
    if (meetingUiState.value.id == 0L) {
        title = stringResource(R.string.new_meeting)
    } else {
        title = "Edit Meeting"
    }
    val pinErr = stringResource(R.string.pin_required)
    val notMatch = stringResource(R.string.not_match)
    addCreateMeetingUiStateHandle(
        uiState = createStatus,
        pinEntered = pinEntered,
        onDoneClick = onBackClick,
        sTitle = title,
        sPinErr = pinErr,
        notMatch = notMatch,
        onCancelClick = remember(viewModel) { viewModel::dismissCreateMeeting },
        onPinChange = remember(viewModel) { viewModel::setPinEntered },
        onSaveClick = remember(viewModel) { viewModel::checkPin },
        onRebootClick = remember(viewModel, context) { {viewModel.deviceAdmin.reboot(context)} },
        formatTime = remember(viewModel.utils) { viewModel.utils::formatTimeFrmt }
    )
}
