package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.feature.translation.loopmeeting.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Prikaz statusa prostorije (trenutni meeting ili slobodna prostorija) za portrait i landscape
@Composable
fun StatusIndicator(
    isPortrait: Boolean,    // Stanje orijentacije uređaja
    currentMeeting: UserMeetingsResource?,   // Trenutni event
    nextMeeting: UserMeetingsResource?,     // Sledeći event
    showSubject: Boolean,   // Potreban argument za funkciju getDisplayTitle()
    showMeetingNameWithSubject: Boolean,    // Potreban argument za funkciju getDisplayTitle()
    modifier: Modifier = Modifier,
    scale: Float = 1f,      // Skaliranje font-a
    top: @Composable () -> Unit = {},    // Slot za Composable
    editMeeting: @Composable () -> Unit = {},    // Slot za Composable
    newMeeting: @Composable () -> Unit = {},    // Slot za Composable
    stopMeeting: @Composable () -> Unit = {},    // Slot za Composable
    timeWheel: @Composable () -> Unit = {},    // Slot za Composable
    showSchedule: @Composable () -> Unit = {},  // Slot za Composable
    logo: @Composable () -> Unit = {},    // Slot za Composable
    utils: IUtils,
    maxLines : Int = 1,
    formater: (Date, Boolean) -> String = { date, _ ->
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }
) {
    // Strings
    val free = stringResource(R.string.free)
    val freeUntil = stringResource(R.string.free_until)
    // Evaluated each time the text is shown. With a next meeting, the text ends with that
    // meeting's start time through formater, which by default prints "HH:mm" in the device locale
    // and ignores the Boolean; every call here passes false. Without a next meeting, the "free
    // until" text is shown with no time after it.
    val freeText = {
        nextMeeting?.let {
            "$free $freeUntil ${formater(Date(it.start), false)}"
        } ?: "$free $freeUntil"
    }

    val normalSpace = com.zalvomex.core.designsystem.normalSpace
    if (isPortrait) {
        // State-ovi za pamćenje pozicije i širine time wheel kolone i širine schedule box-a
        val timeWheelOffsetY = remember { mutableStateOf(0f) }
        // Both widths start at 0, so the first pass always takes the centering branch with x =
        // screenWidthPx / 2. The real widths then come from onGloballyPositioned, and the
        // recomposition that follows moves the column. offset does not change the measured width,
        // so this settles after one extra pass.
        val timeWheelWidth = remember { mutableStateOf(0) }
        val scheduleWidth = remember { mutableStateOf(0) }
        val density = LocalDensity.current
        // Širina ekrana u pikselima
        val screenWidthPx = with(density) { LocalConfiguration.current.screenWidthDp.ldp.toPx().toInt() }
        // Portrait stacks the status content over the logo; the caller's modifier sizes the whole
        // column.
        Column(
            modifier = modifier.fillMaxSize()
        ) {
            // Takes all height left after the logo Box, which keeps the logo at the bottom of the
            // screen.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                Box(
                    modifier = modifier.fillMaxSize()
                ) {
                    // A current meeting shows its time, title and stop control; otherwise the room
                    // is shown as free with the new meeting control.
                    if (currentMeeting != null) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxSize()
                        ) {
                            // Gornji razmak za vertikalno center-ovanje
                            Spacer(modifier = Modifier.weight(1f))
                            // Top
                            top()
                            // Vreme meeting-a
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Vreme event-a
                                Text(
                                    text = "${formater(Date(currentMeeting.start), false)} - ${
                                        formater(
                                            Date(currentMeeting.end),
                                            false
                                        )
                                    }",
                                    modifier = modifier,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = (40f * scale).lsp,
                                    fontWeight = FontWeight.Bold,
                                )
                                // Fixed gap between the time range and the edit slot.
                                Spacer(
                                    modifier = Modifier.width(8.ldp),
                                )
                                // Edit
                                editMeeting()
                            }
                            // Naslov meeting-a
                            val displayTitle =utils.getDisplayTitle(
                                loopMeeting = currentMeeting,
                                showSubject = showSubject,
                                showMeetingNameWithSubject = showMeetingNameWithSubject,
                                separator =  if (maxLines > 1) "\n" else " - "
                            )
                            // The separator chosen above puts subject and meeting name on separate
                            // lines when maxLines > 1 and joins them with " - " otherwise.
                            // Anything past maxLines is cut with an ellipsis. lineHeight equals
                            // fontSize, so wrapped lines add no extra spacing.
                            Text(
                                text = displayTitle,
                                modifier = modifier,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = (44f * scale).lsp,
                                fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.Thin, // Smanjuje debljinu kada je font veći
                                lineHeight = (44f * scale).lsp,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = maxLines
                            )
                            // Razmak izmedju naslova event i Time wheel-a
                            Spacer(
                                modifier = Modifier.height(normalSpace)
                            )
                            // Time wheel i Stop, a desno Schedule
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Kolona sa Time Wheel-om se centrira na ekranu ako ima mesta pored Schedule box-a
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    modifier = Modifier
                                        .offset(
                                            x =  if  (
                                                (screenWidthPx / 2 - scheduleWidth.value) >= timeWheelWidth.value /2
                                            ) {
                                                // Centers the column on the screen. With
                                                // screenWidthPx 1080 and a 400 px time wheel column,
                                                // x = (1080 - 400) / 2 = 340 px. The condition above
                                                // keeps the centered column's right edge (540 + 200)
                                                // at or left of where the schedule starts (1080 -
                                                // scheduleWidth). A 300 px schedule gives 240 >= 200
                                                // and centers; a 400 px one gives 140 < 200 and
                                                // falls back to 0. This math treats the Row's left
                                                // edge as the screen's left edge.
                                                with(density) { ((screenWidthPx - timeWheelWidth.value) / 2).toDp() }
                                            } else {
                                                // Not enough room beside the schedule, so the column
                                                // stays at the Row's start.
                                                0.ldp
                                            },
                                            y = 0.ldp
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            timeWheelWidth.value = coordinates.size.width
                                            // Read by the schedule Box, which offsets by it so its
                                            // top lines up with the time wheel column. The value
                                            // is relative to the Row, not to the screen.
                                            timeWheelOffsetY.value = coordinates.positionInParent().y
                                        }
                                ) {
                                    // Time wheel indikator
                                    timeWheel()
                                    Spacer(
                                        modifier = Modifier.height(normalSpace)
                                    )
                                    // Stop
                                    stopMeeting()
                                }
                                // offset only moves where the column is placed, not the space the
                                // Row gives it. This spacer is therefore sized as if the column
                                // sat at x = 0, and it always pushes the schedule box to the right
                                // edge.
                                Spacer(
                                    modifier = Modifier
                                        .weight(1f)
                                )
                                // Schedule u visini Time Wheel kolone
                                Box(
                                    modifier = Modifier
                                        .offset(
                                            y = with(density) { timeWheelOffsetY.value.toDp() },
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            scheduleWidth.value = coordinates.size.width
                                        }
                                ) {
                                    // Schedule
                                    showSchedule()
                                }
                            }
                            // Donji razmak za vertikalno center-ovanje
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    } else {
                        Column(
                            horizontalAlignment =  Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxSize()
                        ){
                            Spacer(
                                modifier = Modifier.weight(1f)
                            )
                            // Free
                            Text(
                                text = freeText(), // Slobodna prostorija + sledeci meeting
                                modifier = Modifier,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = (44f * scale).lsp,
                                fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.ExtraLight,
                                lineHeight = (44f * scale).lsp,
                            )
                            // Razmak izmedju "free" i Time wheel-a
                            Spacer(
                                modifier = Modifier.height(normalSpace)
                            )
                            // Time Wheel i New Meeting, a desno Schedule
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Kolona sa Time Wheel-om se centrira na ekranu ako ima mesta pored Schedule box-a
                                Column(
                                    modifier = Modifier
                                        .offset(
                                            x =  if  (
                                                (screenWidthPx / 2 - scheduleWidth.value) >= timeWheelWidth.value /2
                                            ) {
                                                // Same centering as the meeting layout, e.g. (1080 -
                                                // 400) / 2 = 340 px when the schedule leaves enough
                                                // room on the right.
                                                with(density) { ((screenWidthPx - timeWheelWidth.value) / 2).toDp() }
                                            } else {
                                                // Not enough room beside the schedule, so the column
                                                // stays at the Row's start.
                                                0.ldp
                                            },
                                            y = 0.ldp
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            timeWheelWidth.value = coordinates.size.width
                                            // Same as in the meeting layout: the schedule Box
                                            // reads this value to line up with the time wheel
                                            // column.
                                            timeWheelOffsetY.value = coordinates.positionInParent().y
                                        },
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Time wheel indikator
                                    timeWheel()
                                    // Razmak izmedju Time wheel-a i New Meeting indikatora
                                    Spacer(
                                        modifier = Modifier.height(normalSpace)
                                    )
                                    // New Meeting
                                    newMeeting()
                                }
                                Spacer(
                                    modifier = Modifier
                                        .weight(1f))
                                // Schedule u visini Time Wheel kolone
                                Box(
                                    modifier = Modifier
                                        .offset(
                                            y = with(density) { timeWheelOffsetY.value.toDp() },
                                        )
                                        .onGloballyPositioned { coordinates ->
                                            scheduleWidth.value = coordinates.size.width
                                        }
                                ) {
                                    // Schedule
                                    showSchedule()
                                }
                            }
                            Spacer(
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }
            // Logo Image
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomEnd
            ) {
                // Logo
                logo()
            }
        }

    } else { // Shematski prikaz za Landscape
        // Landscape puts the time wheel on the left, the status text next to it, and the schedule
        // and logo in the weighted column on the right.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (currentMeeting != null) {
                // TimeWheel
                timeWheel()
                Spacer(
                    modifier = Modifier.width(normalSpace)
                )
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Top
                    top()
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Vreme
                        Text(
                            text = "${formater(Date(currentMeeting.start), false)} - ${formater(Date(currentMeeting.end), false)}",
                            modifier = modifier,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = (40f * scale).lsp,
                            fontWeight = FontWeight.Bold,
                        )
                        // Fixed gap between the time range and the edit slot.
                        Spacer(
                            modifier = Modifier.width(8.ldp)
                        )
                        // Edit
                        editMeeting()
                    }
                    // Naslov meeting-a
                    val displayTitle = utils.getDisplayTitle(
                        loopMeeting = currentMeeting,
                        showSubject = showSubject,
                        showMeetingNameWithSubject = showMeetingNameWithSubject
                    )
                    // No separator is passed here, so the landscape title uses getDisplayTitle's
                    // own default whatever maxLines is. It is also start-aligned rather than
                    // centered.
                    Text(
                        text = displayTitle,
                        modifier = modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44f * scale).lsp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.Thin,
                        lineHeight = (44f * scale).lsp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines
                    )
                    // Stop
                    stopMeeting()
                }
            } else {
                // TimeWheel
                timeWheel()
                Spacer(
                    modifier = Modifier.width(normalSpace)
                )
                Column(
                    modifier = Modifier.fillMaxHeight()
                ) {
                    // Spare height is split 0.8 to 1 between this spacer and the one below, so the
                    // free text sits a little above center. With 180 px to spare, 80 px go above
                    // and 100 px below.
                    Spacer(
                        modifier = Modifier.weight(0.8f)
                    )
                    // Free
                    Text(
                        text = freeText(),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44f * scale).lsp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.ExtraLight,
                        lineHeight = (44f * scale).lsp,
                    )
                    // New Meeting
                    newMeeting()
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            // Desni Column: Schedule i Logo
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // The right column is weighted, so it takes all width left after the time wheel
                // and status column. normalSpace above and below keeps the schedule off the edges.
                Spacer(
                    modifier = Modifier.height(normalSpace)
                )
                // Equal weights on both spacers center the schedule vertically between the
                // margins. The outer column's End alignment keeps the schedule and the logo flush
                // right.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                    // Schedule
                    showSchedule()
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                }
                Spacer(
                    modifier = Modifier.height(normalSpace)
                )
                // Logo
                logo()
            }
        }
    }

}
