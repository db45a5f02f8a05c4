/*
 * Turns a create/edit meeting UI state into a dialog, a toast or caller callbacks. The reboot and
 * PIN states show AlertDialogs whose buttons hand control back through onReboot, onPinConfirm and
 * onDismiss. The mismatch, success, error and idle states run their toasts and callbacks directly
 * in the composition body, so they run again on each recomposition while the state stays the same.
 */
package com.zalvomex.core.designsystem

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import com.zalvomex.core.designsystem.component.NiaOutlinedButton
import com.zalvomex.core.domain.CreateEditMeetingUiState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
    formatTime: (Date, Boolean) -> String = { date, _ ->
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }
) {
    // The context is read once per composition and reused by every Toast below.
    val context = LocalContext.current
    when (createMeetingUiState) {
        is CreateEditMeetingUiState.AskReboot -> {
            AlertDialog(onDismissRequest = onDismiss, confirmButton = {
                NiaOutlinedButton(onClick = onReboot) {
                    Text(text = "Restart")
                }
            }, dismissButton = {
                NiaOutlinedButton(onClick = onDismiss) {
                    Text(text = "Skip")
                }
            }, title = {
                Text(title)
            }, text = {
                Text(text = "A restart is needed to apply the changes.")
            })
        }

        is CreateEditMeetingUiState.AskPin -> {
            // A tap outside the dialog and the Cancel button both call onDismiss, so the caller
            // cannot tell them apart.
            AlertDialog(onDismissRequest = onDismiss, confirmButton = {
                NiaOutlinedButton(onClick = onPinConfirm) {
                    Text(text = "Submit")
                }
            }, dismissButton = {
                NiaOutlinedButton(onClick = onDismiss) {
                    Text(text = "Cancel")
                }
            }, title = {
                Text(askPinTitle)
            }, text = {
                Column {
                    // The field is controlled: it shows only pinEnteredState, so typing appears
                    // only after the caller feeds onValueChange back into that value.
                    OutlinedTextField(
                        value = pinEnteredState,
                        onValueChange = onValueChange,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword
                        )
                    )
                }
            })
        }

        is CreateEditMeetingUiState.PinMismatch -> {
            Toast.makeText(context, notMatchMessage, Toast.LENGTH_SHORT).show()
            onDismiss()
        }

        is CreateEditMeetingUiState.Success -> {
            // Both callbacks run before the toast is built, and the toast still uses the context
            // captured above.
            onDismiss()
            onBackClick()
            // Here end is read as epoch milliseconds, so an end of 3600000 shows "Meeting ends at
            // 01:00" when the default zone is UTC.
            if (createMeetingUiState.message) {
                Toast.makeText(
                    context,
                    "Meeting ends at ${
                        formatTime(
                            Date(createMeetingUiState.meetingResource.end),
                            false
                        )
                    }",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        is CreateEditMeetingUiState.Error -> {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            onDismiss()
        }

        is CreateEditMeetingUiState.Loading -> {
        }

        is CreateEditMeetingUiState.Idle -> {
            // Idle closes any open dialog by calling onDismiss.
            onDismiss()
        }
        else -> {
        }
    }
}
