/*
 * Turns a meeting create or edit UI state into what the user sees. The AskReboot and AskPin states
 * draw confirmation dialogs, and their buttons report back through the caller's callbacks. The
 * Success, Error, PinMismatch and Idle states do not draw anything. Instead they run toasts and
 * callbacks directly in the composition body, so these actions repeat on every recomposition while
 * the same state stays in place.
 */
package com.zalvomex.feature.loopmeeting.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import com.zalvomex.core.designsystem.component.NiaOutlinedButton
import com.zalvomex.core.domain.CreateEditMeetingUiState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @param createMeetingUiState create edit ui state
 * @param pinEnteredState pin entered state
 * @param onBackClick callback invoked when navigate back is requested
 * @param onDismiss callback invoked when ui state is needed to be reset to idle
 * @param onValueChange callabck invoked when pin entered
 * @param onReboot callabck invoked when reboot device button click
 */
@Composable
fun addCreateMeetingUiStateHandle(
    createMeetingUiState: CreateEditMeetingUiState,
    pinEnteredState: String,
    onBackClick: () -> Unit,
    title: String,
    askPinTitle: String,
    notMatchMessage: String,
    onDismiss: () -> Unit,
    onValueChange: (String) -> Unit,
    onPinConfirm: () -> Unit,
    onReboot: () -> Unit,
    formater: (Date, Boolean) -> String = { date, _ ->
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }
) {
    // This is read here because CompositionLocal values can only be read during composition, and
    // every Toast branch below needs it.
    val context = LocalContext.current
    when (createMeetingUiState) {
        is CreateEditMeetingUiState.AskReboot -> {
            // Tapping outside the dialog and pressing Cancel both go to onDismiss, and only the
            // confirm button calls onReboot.
            AlertDialog(
                onDismissRequest = { onDismiss() },
                confirmButton = {
                    NiaOutlinedButton(
                        onClick = { onReboot() }
                    ) {
                        Text(text = "Reboot")
                    }
                },
                dismissButton = {
                    NiaOutlinedButton(
                        onClick = { onDismiss() },

                        ) {
                        Text(text = "Cancel")
                    }
                },
                title = { Text(text = title) },
                text = { Text(text = "Do you want to reboot the device?") }
            )
        }

        is CreateEditMeetingUiState.AskPin -> {
            // The field shows pinEnteredState, which the caller owns. The caller must store each
            // value passed to onValueChange and pass it back in, or the text never changes.
            // onPinConfirm gets no argument, so the caller checks its own copy of the PIN.
            AlertDialog(
                onDismissRequest = { onDismiss() },
                confirmButton = {
                    NiaOutlinedButton(
                        onClick = { onPinConfirm() }
                    ) {
                        Text(text = "Confirm")
                    }
                },
                dismissButton = {
                    NiaOutlinedButton(
                        onClick = { onDismiss() },
                    ) {
                        Text(text = "Cancel")
                    }
                },
                title = { Text(text = askPinTitle) },
                text = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // NumberPassword only asks for a numeric keyboard. No visual
                        // transformation is set, so the digits are shown as typed.
                        OutlinedTextField(
                            value = pinEnteredState,
                            onValueChange = onValueChange,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                        )
                    }
                }
            )
        }

        is CreateEditMeetingUiState.Success -> {
            // onDismiss runs first, then back navigation. The toast still uses the context that
            // was captured before navigating.
            onDismiss()
            onBackClick()
            // The end value becomes a Date as epoch milliseconds. The default formatter keeps only
            // hour and minute in the device time zone, for example 14:05, and ignores the Boolean
            // argument.
            if (createMeetingUiState.message) {
                Toast.makeText(
                    context,
                    "Meeting ends at ${formater(Date(createMeetingUiState.meetingResource.end), false)}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        is CreateEditMeetingUiState.Error -> {
            // The text is fixed, so no details from the error are shown.
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            onDismiss()
        }//toast


        is CreateEditMeetingUiState.PinMismatch -> {
            // The toast text comes from the caller through notMatchMessage.
            Toast.makeText(context, notMatchMessage, Toast.LENGTH_SHORT).show()
            onDismiss()
        }

        is CreateEditMeetingUiState.Loading -> {}

        is CreateEditMeetingUiState.Idle -> {
            // Even the resting state calls onDismiss.
            onDismiss()
        }

        else -> {}
    }
}
