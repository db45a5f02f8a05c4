/*
 * Two composables draw a time line and date text. DateTime is stateless: the caller supplies both
 * strings, and compact only picks the font sizes for a right-aligned stack. CurrentTimeAndDate2
 * keeps its own state instead. It polls three getters in a loop and lays the time beside a small
 * two-line column of month and day.
 */
package com.zalvomex.core.designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Date widget showing current time and date.
 * When compact=true shows smaller text, otherwise larger text.
 */
@Composable
fun DateTime(
    compact: Boolean,
    currentTime: String,
    currentDate: String,
    modifier: Modifier = Modifier
) {
    // Compact gives 32sp over 18sp, and otherwise 52sp over 26sp, so the time stays the larger
    // line in both modes.
    val timeSize = if (compact) 32.sp else 52.sp
    val dateSize = if (compact) 18.sp else 26.sp

    // End alignment lines the shorter line up with the right edge of the longer one, and the 16dp
    // end padding keeps both off the edge.
    Column(
        modifier = modifier.padding(end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = currentTime,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = timeSize,
            fontWeight = FontWeight.Normal
        )
        Text(
            text = currentDate,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = dateSize,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
fun CurrentTimeAndDate2(compact: Boolean = false, modifier: Modifier = Modifier) {
    // remember keeps these values across recompositions, and the initial getter calls mean the
    // first frame already shows values before the loop runs.
    var currentTime by remember { mutableStateOf(getCurrentTime()) }
    var currentMonth by remember { mutableStateOf(getCurrentMonth()) }
    var currentDay by remember { mutableStateOf(getCurrentDay()) }

    // Refresh the displayed values once per second
    LaunchedEffect(Unit) {
        // The effect keyed on Unit starts once on entering composition and is cancelled on
        // leaving, which is the only way this loop ends.
        while (true) {
            currentTime = getCurrentTime()
            currentMonth = getCurrentMonth()
            currentDay = getCurrentDay()
            // delay is a suspension point, so cancellation takes effect here, and shown values can
            // trail the clock by up to about a second.
            delay(1000)
        }
    }

    Row(
        modifier = modifier.padding(top = 4.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // CenterVertically overrides the Row's Top alignment for the time, centring it against the
        // two-line column.
        Text(
            text = currentTime,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 28.sp,
            fontWeight = FontWeight.Normal
        )
        Column(
            modifier = Modifier.padding(start = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Unlike the time, these lines pass no color, so they use Text's default content
            // color. CenterHorizontally overrides the Column's Start for each line.
            Text(
                text = currentMonth,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 13.sp
            )
            Text(
                text = currentDay,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 13.sp
            )
        }
    }
}
