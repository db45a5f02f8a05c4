package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties
import kotlinx.datetime.LocalDateTime

/**
 * Shows a time picker whose Ok button confirms only a time that isInPresent accepts for dateState.
 * onConfirmDate gets the picker's hour (0 to 23) and minute, so 2:30 PM arrives as (14, 30).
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
                        // The enabled flag reflects the last recomposition, so the present-time
                        // check runs again at click time before the picked time is accepted.
                        onConfirmDate(timePickerState.hour, timePickerState.minute)
                        // The time is reported before the dialog closes. If the check fails, the
                        // dialog stays open.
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
    // Platform default width is off by default, and wrapContentHeight sizes the dialog to the
    // picker's own height.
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

private fun confirmTimeTo(model: NewMeetingViewModel, dateTime: State<LocalDateTime>, hour: Int, minute: Int) {
    val now = dateTime.value
    // The date comes from the current dateTime value. Only the hour and minute come from the
    // picker.
    model.setTimeTo(now.time(hour, minute, model::toTimeCallback))
    // The picker is hidden only after the end time is stored.
    model.setShowToPicker(false)
}

private fun confirmTimeFrom(model: NewMeetingViewModel, dateTime: State<LocalDateTime>, hour: Int, minute: Int) {
    val now = dateTime.value
    model.setTimeFrom(now.time(hour, minute, model::fromTimeCallback))
    // The picker is hidden only after the start time is stored.
    model.setShowFromPicker(false)
}
