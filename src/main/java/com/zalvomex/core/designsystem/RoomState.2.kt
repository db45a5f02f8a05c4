/*
 * Compose pieces for a top bar with a large title, caller-supplied actions and a clock. TopBar
 * lays these out in one row. CurrentTimeAndDate keeps the formatted time and date in Compose state
 * and refreshes both every second and whenever a matching local broadcast arrives. It then passes
 * them to DateTime, which shows only one of the two strings.
 */
package com.zalvomex.core.designsystem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

@Composable
fun TopBar(
    title: String,
    padding: Dp,
    modifier: Modifier = Modifier,
    actions: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier.background(MaterialTheme.colorScheme.background),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = padding, end = padding),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 44.sp,
        )
        actions()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Called with defaults, so showTime is false and the top bar shows only the date.
            CurrentTimeAndDate()
        }
    }
}

@Composable
fun CurrentTimeAndDate(
    showDate: Boolean = false,
    showTime: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // remember keeps these values across recompositions, and each assignment below triggers a
    // recomposition of DateTime.
    var currentTime by remember { mutableStateOf(getCurrentTime()) }
    var currentDate by remember { mutableStateOf(getCurrentDate()) }
    val context = LocalContext.current

    // Register BroadcastReceiver to handle time zone changes
    DisposableEffect(Unit) {
        val timeZoneReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent,
                ) {
                    currentTime = getCurrentTime()
                    currentDate = getCurrentDate()
                }
            }

        // LocalBroadcastManager only delivers broadcasts sent in-process through it with this
        // exact action, so system time zone broadcasts do not reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            timeZoneReceiver,
            IntentFilter("no.loopmeeting.TIMEZONE_CHANGED")
        )

        onDispose {
            // Keyed on Unit, so the receiver is registered once on entering composition and
            // removed here on leaving, which stops updates to state that is gone.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(timeZoneReceiver)
        }
    }

    // Launch a coroutine to update the time every second
    LaunchedEffect(Unit) {
        // Runs until the effect's coroutine is cancelled when the composable leaves composition;
        // delay is the cancellation point.
        while (true) {
            currentTime = getCurrentTime()
            currentDate = getCurrentDate()
            // The text has minute resolution, so a new minute can appear up to about a second
            // late.
            delay(1000L)
        }
    }
    DateTime(
        showTime = showTime,
        time = currentTime,
        date = currentDate,
        modifier = modifier,
    )
}

@Composable
fun DateTime(
    showTime: Boolean = false,
    time: String,
    date: String,
    modifier: Modifier = Modifier,
) {
    Row {
        // With showTime true this shows a 24-hour value such as 14:05; otherwise it shows the day
        // and month abbreviation.
        Text(
            text = if (showTime) {
                time
            } else {
                date
            },
            modifier = modifier.padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 24.sp,
        )
    }
}

private fun getCurrentTime(): String {
    // A fresh formatter takes the default time zone at creation, so a zone change shows on the
    // next call; Locale.US fixes English month names.
    val formatter = SimpleDateFormat("HH:mm", Locale.US)
    val result = formatter.format(Date())
    return result
}

fun getCurrentDate(): String {
    val formatter = SimpleDateFormat("dd. MMM", Locale.US)
    val result = formatter.format(Date())
    return result
}
