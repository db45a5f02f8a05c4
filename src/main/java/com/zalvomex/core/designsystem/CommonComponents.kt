/*
 * Provides shared Compose pieces for screen headers: a title bar, clock and date readouts that
 * refresh themselves, a logo box and a read-only label with a switch, plus helpers that format the
 * current moment, epoch millis or date-time values as short text. The clock composables keep their
 * strings in remembered state and rewrite them from the private formatters once a second in a
 * LaunchedEffect. They then pass the strings to a stateless view such as DateTime.
 * CurrentTimeAndDate also refreshes at once when a local broadcast matching its filter arrives.
 * Every formatter builds a new formatter object per call.
 */
package com.zalvomex.core.designsystem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalvomex.core.common.R

import java.time.LocalTime
import java.time.format.DateTimeFormatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Lays out the title, the caller's middle content and a live clock in one row; SpaceBetween
 * spreads these children across the width, so with the default empty middle slot the title and
 * clock sit at opposite edges.
 */
@Composable
fun TopBar(
    title: String,
    padding: Dp,
    modifier: Modifier = Modifier,
    middleContent: @Composable () -> Unit = { },
) {
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = padding, end = padding),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 44.lsp,
        )

        middleContent()

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CurrentTimeAndDate()
        }
    }
}

/**
 * Holds a time string ("HH:mm") and a date string ("MMM dd") in remembered state, seeded at first
 * composition so they survive recomposition; both effects are keyed on Unit, so each starts once
 * per entry into composition and writes that state.
 */
@Composable
fun CurrentTimeAndDate(
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    modifier: Modifier = Modifier,
) {
    var currentTime by remember { mutableStateOf(getCurrentTime()) }
    var currentDate by remember { mutableStateOf(getCurrentDate()) }
    val context = LocalContext.current

    // The receiver writes the same state as the tick loop, so a matching broadcast updates the
    // text without waiting for the next tick; onDispose unregisters the same receiver instance
    // from the same manager, so nothing stays registered after the composable leaves.
    DisposableEffect(Unit) {
        val timeZoneReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                currentTime = getCurrentTime()
                currentDate = getCurrentDate()
            }
        }
        val filter = IntentFilter("no.loopmeeting.TIMEZONE_CHANGED")
        LocalBroadcastManager.getInstance(context).registerReceiver(timeZoneReceiver, filter)

        onDispose {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(timeZoneReceiver)
        }
    }
    // The loop ends when the effect's coroutine is cancelled on leaving composition, which takes
    // effect at delay. With one-second ticks a minute change shows at most about a second late: a
    // tick at 10:59:59.6 shows "10:59", the next at 11:00:00.6 shows "11:00".
    LaunchedEffect(Unit) {
        while (true) {
            currentTime = getCurrentTime()
            currentDate = getCurrentDate()
            delay(1000)
        }
    }
    DateTime(
        isPhone,
        currentTime,
        currentDate,
        modifier
    )
}

/**
 * Stateless; shows the given strings right-aligned in a column, time above date, and isCompact
 * picks plain sp sizes (32 and 18) over the 52 and 26 sizes built with lsp.
 */
@Composable
fun DateTime(
    isCompact: Boolean,
    currentTime: String,
    currentDate: String,
    modifier: Modifier = Modifier,
    contentColor: Color = MaterialTheme.colorScheme.onBackground,
) {
    Column(
        modifier = modifier.padding(end = 16.ldp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = currentTime,
            color = contentColor,
            fontSize = if (isCompact) 32.sp else 52.lsp
        )
        Text(
            text = currentDate,
            color = contentColor,
            fontSize = if (isCompact) 18.sp else 26.lsp
        )
    }
}

/**
 * Uses the same once-a-second refresh as CurrentTimeAndDate but keeps three separate strings and
 * registers no receiver, so a time zone change shows only on the next tick.
 */
@Composable
fun CurrentTimeAndDate2(
    isSmall: Boolean = false,
    modifier: Modifier = Modifier,
) {
    var currentTime by remember { mutableStateOf(getCurrentTime()) }
    var currentMonth by remember { mutableStateOf(getCurrentMonth()) }
    var currentDay by remember { mutableStateOf(getCurrentDay()) }

    LaunchedEffect(Unit) {
        while (true) {
            currentTime = getCurrentTime()
            currentMonth = getCurrentMonth()
            currentDay = getCurrentDay()
            delay(1000)
        }
    }
    // The time sits on the left, centred vertically against the taller month-and-day column beside
    // it.
    Row(
        modifier = modifier.padding(top = 4.ldp, bottom = 16.ldp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = currentTime,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isSmall) 28.sp else 28.lsp,
        )

        // Day and Month (stacked vertically)
        Column(
            modifier = Modifier.padding(start = 4.ldp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Modifier.align overrides the column's Start alignment, centring month and day across
            // the column, which is as wide as the wider of the two strings.
            Text(
                text = currentMonth,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = if (isSmall) 13.sp else 13.lsp,
            )
            Text(
                text = currentDay,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = if (isSmall) 13.sp else 13.lsp,
            )
        }

    }
}

/**
 * Draws the app logo in the bottom-end corner of the box; modifier shapes the box and
 * imageModifier the image, and the null contentDescription marks the image as decorative to
 * accessibility services.
 */
@Composable
fun LogoView(
    modifier: Modifier = Modifier,
    imageModifier: Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomEnd,
    ) {
        Image(
            painter = painterResource(R.drawable.logo_app_wm),
            contentDescription = null,
            modifier = imageModifier,
        )
    }
}

@Composable
fun TextSwitch(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    val style = TextStyle(
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 25.lsp,
        textAlign = TextAlign.Start,
    )

    // The TextField serves only as a styled, read-only single-line label: onValueChange drops
    // input, indicator lines are transparent, and enabled follows checked, so the label takes the
    // disabled colours when the switch is off. The Switch in the trailing slot shows its state
    // through thumb position and opacity, since both track colours equal the background.
    TextField(
        modifier = modifier.padding(bottom = 2.ldp),
        value = text,
        onValueChange = { },
        textStyle = style,
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
        singleLine = true,
        readOnly = true,
        enabled = checked,
        trailingIcon = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(start = halfSpace, end = halfSpace),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colorScheme.onBackground,
                    checkedTrackColor = MaterialTheme.colorScheme.background,
                    uncheckedThumbColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f),
                    uncheckedTrackColor = MaterialTheme.colorScheme.background,
                )
            )
        },
    )
}

/**
 * Resolves the LocalDateTime to an instant in the system default zone, takes its epoch millis for
 * java.util.Date, and formats day, short month name and four-digit year.
 */
fun getCurrentDate(date: kotlinx.datetime.LocalDateTime): String{
    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    return sdf.format(Date(date.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()))
}

/**
 * The zone is forced to UTC and "H" drops the leading zero, so 90,000,000 ms (25 hours) gives
 * "1:00".
 */
fun getUTCTime(timeInMillis: Long): String {
    return SimpleDateFormat("H:mm", Locale.getDefault()).apply {
        timeZone = java.util.TimeZone.getTimeZone("UTC")
    }.format(Date(timeInMillis))
}

/**
 * Formats in the device's default zone with a two-digit hour.
 */
fun getCurrentTime(timeInMillis: Long): String {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeInMillis))
}
fun getCurrentDateTime(timeInMillis: Long): String {
    return SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(Date(timeInMillis))
}

/**
 * LocalTime carries no zone, so the output is the time as given: 9:05 becomes "09:05".
 */
fun getCurrentTime(time: LocalTime): String {
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    return time.format(formatter)
}

/**
 * Unlike the LocalDateTime overload, reads the clock itself and puts month before day, without a
 * year.
 */
fun getCurrentDate(): String {
    val sdf = SimpleDateFormat("MMM dd", Locale.getDefault())
    return sdf.format(Date())
}

/**
 * Same pattern as the millis overload, but reads the current moment through Date().
 */
private fun getCurrentTime(): String {
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    return sdf.format(Date())
}

/**
 * Short month name of the current moment in the default locale.
 */
private fun getCurrentMonth(): String {
    val sdf = SimpleDateFormat("MMM", Locale.getDefault())
    return sdf.format(Date())
}

/**
 * Two-digit day of month of the current moment.
 */
private fun getCurrentDay(): String {
    val sdf = SimpleDateFormat("dd", Locale.getDefault())
    return sdf.format(Date())
}
