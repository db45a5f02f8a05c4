/*
 * Shows a date-picker dialog whose confirm action accepts only today or a later day. The selected
 * UTC millis from the caller's DatePickerState are turned into a LocalDateTime and checked before
 * the button is enabled and again when it is clicked.
 */
package com.zalvomex.core.designsystem.component

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskDatePicker(
    datePickerState: DatePickerState,
    dismiss: () -> Unit,
    onConfirmDate: (LocalDateTime) -> Unit,
) {
    DatePickerDialog(
        onDismissRequest = { dismiss() },
        confirmButton = {
            val selectedDate = datePickerState.selectedDateMillis.selectedDateMillisToLocalDateTime()
            val enabled = selectedDate.isInPresent()
            TextButton(
                onClick = {
                    val newDate = datePickerState.selectedDateMillis.selectedDateMillisToLocalDateTime()
                    if (newDate.isInPresent()) {
                        // The check is repeated at click time because the enabled flag may be
                        // stale. The callback runs before dismiss closes the dialog.
                        onConfirmDate(newDate)
                        dismiss()
                    }
                },
                enabled = enabled,
            ) {
            }
        },
        dismissButton = {
            TextButton(onClick = dismiss) {
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}

// True when this date is not before the start of the device's current day.
private fun LocalDateTime.isInPresent(): Boolean {
    // Today's date comes from the device zone and is rebuilt at 00:00, so it compares field by
    // field with the UTC-derived picker dates.
    val currentDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    // Compares against midnight of today's date, so any time on today counts as present.
    return currentDateTime.date.atStartOfDayIn(TimeZone.UTC).toLocalDateTime(TimeZone.UTC) <= this
}


/**
 * A null selection becomes epoch 0, which is 1970-01-01T00:00. isInPresent rejects that, so
 * confirm stays disabled until a day is picked.
 */
fun Long?.selectedDateMillisToLocalDateTime() =
    Instant
        .fromEpochMilliseconds(this ?: 0)
        .toLocalDateTime(
            TimeZone.UTC
        )
