/*
 * Provides helpers that turn epoch milliseconds, kotlinx LocalDateTime and java.time LocalTime
 * values into display strings, plus a composable row that pairs a label with a toggle switch. Most
 * helpers build a new SimpleDateFormat on each call using the device locale and, unless told
 * otherwise, the device time zone.
 */
package com.zalvomex.core.designsystem

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/** convert LocalDateTime to String */
fun getCurrentDate(
    date: LocalDateTime
): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(date.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()))

/** Display the time in 24-hour format and hiding the seconds **/

fun getUTCTime(timeInMillis: Long): String {
    // The "H" pattern gives the hour with no leading zero, so 5_400_000 ms formats as "1:30". A
    // span of 24 hours or more wraps around, so 90_000_000 ms also gives "1:00".
    val utcFormat = SimpleDateFormat("H:mm", Locale.getDefault()).apply {
        // Fixing the formatter to UTC stops the device offset being added. Without it, 0 ms on a
        // UTC+2 device would show "2:00" instead of "0:00".
        timeZone = java.util.TimeZone.getTimeZone("UTC")
    }
    // The value is read as milliseconds since the epoch, so a plain duration is shown as a time
    // past midnight UTC.
    val date = Date(timeInMillis)
    return utcFormat.format(date)
}

/** time of the given millis in local time **/
fun getCurrentTime(timeInMillis: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeInMillis))

/** date and time of the given millis in local time **/
fun getCurrentDateTime(timeInMillis: Long): String = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(Date(timeInMillis))

/** current time */
private fun getCurrentTime(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(
    Date()
)

/** current date */
fun getCurrentDate(): String = SimpleDateFormat("MMM dd", Locale.getDefault()).format(Date())

/** convert LocalTime to String **/
fun getCurrentTime(time: LocalTime): String = time.format(DateTimeFormatter.ofPattern("HH:mm"))

/** current day **/
private fun getCurrentDay() = SimpleDateFormat("dd", Locale.getDefault()).format(Date())

/** current month **/
private fun getCurrentMonth() = SimpleDateFormat("MMM", Locale.getDefault()).format(Date())

/**
 * Keeps no state of its own, so the switch only moves if the caller updates checked from
 * onCheckedChange. The label is never edited, and it takes the disabled look whenever the switch
 * is off.
 */
@Composable
fun TextSwitch(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // The indicator colours are transparent in every state, so no underline is drawn and the field
    // reads as a plain label.
    TextField(
        value = text,
        onValueChange = { },
        modifier = modifier.padding(bottom = 2.dp),
        enabled = checked,
        readOnly = true,
        textStyle = TextStyle(
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 25.sp,
            textAlign = TextAlign.Start,
        ),
        trailingIcon = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.half_space),
                    end = dimensionResource(id = R.dimen.half_space),
                ),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colorScheme.onBackground,
                    checkedTrackColor = MaterialTheme.colorScheme.background,
                    uncheckedThumbColor = Color.Gray,
                    uncheckedTrackColor = MaterialTheme.colorScheme.background,
                ),
            )
        },
        isError = false,
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
    )
}
