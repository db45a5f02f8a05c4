/*
 * Renders an availability view and a compact meeting list with Jetpack Compose. StatusIndicator
 * shows either the current meeting's time range and display title, or a status text that
 * statusIndicatorText builds from the upcoming meeting. Around that text it places caller-supplied
 * slot composables. When isFree is true, the content is stacked in a Box. Its centerContent band
 * is sized from two positions measured during layout, so the view settles only after a second
 * pass. Otherwise, a Row puts the leading slot and the text block on the left and a weighted
 * column on the right. listMeetingsShort adds one lazy-list entry per ListItem, drawing either a
 * day header or a meeting line.
 */
package com.zalvomex.core.designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalvomex.core.common.R
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.model.data.UserMeetingsResource

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import com.zalvomex.core.domain.MeetingsUiState

/**
 * Meeting times always go through formatTime with false as the second argument. The default
 * ignores that flag and prints 24-hour HH:mm in the device locale. scale multiplies every font
 * size, so 0.8 turns the 44sp title into 35.2sp and the 40sp times into 32sp.
 */
@Composable
fun StatusIndicator(
    isFree: Boolean,
    currentMeeting: UserMeetingsResource?,
    upcomingMeeting: UserMeetingsResource?,
    isPrivate: Boolean,
    isAllDay: Boolean,
    modifier: Modifier = Modifier,
    scale: Float = 1.0f,
    titleContent: @Composable () -> Unit = {},
    trailingContent: @Composable () -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
    footerContent: @Composable () -> Unit = {},
    leadingContent: @Composable () -> Unit = {},
    centerContent: @Composable () -> Unit = {},
    bottomContent: @Composable () -> Unit = {},
    utils: IUtils,
    maxLines: Int = 1,
    formatTime: (Date, Boolean) -> String = { date, _ ->
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    },
) {
    // Both strings are read from resources on every composition and are only inputs to
    // statusIndicatorText.
    val freeText = stringResource(R.string.free)
    val freeUntilText = stringResource(R.string.free_until)
    // The remembered value is a lambda, not the string. statusIndicatorText runs again on each
    // statusText() call, and the lambda is rebuilt only when the upcoming meeting, the formatter
    // or either string changes. A caller that passes a new formatTime lambda on each recomposition
    // rebuilds it every time.
    val statusText = remember(upcomingMeeting, formatTime, freeUntilText, freeText) {
        {
            statusIndicatorText(upcomingMeeting, freeText, formatTime, freeUntilText)
        }
    }
    // This gap from a dimension resource separates stacked blocks in both layouts.
    val normalSpace = dimensionResource(id = R.dimen.normal_space)
    if (isFree) {
        // Both values are pixel y offsets written by onGloballyPositioned further down. They start
        // at 0, so on the first frame the centerContent box has no top padding and zero height. It
        // gets its real size only after layout writes the measured values and triggers
        // recomposition.
        var timeWheelPosition by remember { mutableStateOf(0f) }
        var logoTopPosition by remember { mutableStateOf(0f) }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // This layer is composed first, so the text column composed after it paints on top.
            // Its top padding converts the measured pixel offset to dp with the current density;
            // for example, 300px at density 2.0 gives 150.dp.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = with(LocalDensity.current) { timeWheelPosition.toDp() }),
                contentAlignment = Alignment.TopStart
            ) {
                // The height is the distance from the top of the leading column to the top of the
                // bottom column. With timeWheelPosition 300px, logoTopPosition 900px and density
                // 2.0, the right-aligned centerContent slot is 300.dp tall and starts level with
                // leadingContent.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .height(with(LocalDensity.current) { (logoTopPosition - timeWheelPosition).toDp() }),
                    contentAlignment = Alignment.TopStart
                ) {
                    centerContent()
                }
            }
            // A meeting in progress shows its times and title; without one, the status text takes
            // their place.
            if (currentMeeting != null) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This spacer and the one before the bottom column share the leftover height
                    // equally, keeping the title block between the top edge and the bottom slot.
                    Spacer(modifier = Modifier.weight(1f))
                    titleContent();
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Start and end are turned into Date values and joined with a dash, so a
                        // meeting from 09:00 to 10:30 reads "09:00 - 10:30" with the default
                        // formatter.
                        val startTime = formatTime(Date(currentMeeting.start), false)
                        val endTime = formatTime(Date(currentMeeting.end), false)
                        val timeText = "${startTime} - ${endTime}"
                        Text(
                            text = timeText,
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = (40 * scale).sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        trailingContent();
                    }
                    // utils picks the shown title from the meeting and the two flags. The Text
                    // below cuts it with an ellipsis beyond maxLines, which defaults to one.
                    val displayTitle =
                        utils.getDisplayTitle(currentMeeting, isPrivate, isAllDay)
                    // Below scale 0.85 the weight switches from Thin to Normal: at 0.8 the title
                    // is 35.2sp Normal, and at 1.0 it is 44sp Thin. Line height equals font size,
                    // so wrapped lines sit tight.
                    Text(
                        text = displayTitle,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44 * scale).sp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.Thin,
                        lineHeight = (44 * scale).sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines,
                    )
                    Spacer(modifier = Modifier.height(normalSpace))
                    // This column's y offset inside the parent Column becomes timeWheelPosition.
                    // That Column sits at the top of the Box, so the value also works as an offset
                    // in the Box. The write happens after layout, so a change moves the
                    // centerContent band on the next frame.
                    Column(
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            timeWheelPosition = coordinates.positionInParent().y
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        leadingContent();
                        Spacer(modifier = Modifier.height(normalSpace))
                        footerContent();
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // The top edge of this full-width column becomes logoTopPosition, the lower
                    // bound of the centerContent band. Alignment.End pushes bottomContent to the
                    // right.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates ->
                                logoTopPosition = coordinates.positionInParent().y
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        bottomContent();
                    }
                }
            } else {
                // This keeps the same slot order as the meeting case. The status text replaces the
                // times and title, and emptyContent replaces footerContent.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // This text uses ExtraLight at scale 0.85 and above, and Normal below it.
                    Text(
                        text = statusText(),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44 * scale).sp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.ExtraLight,
                        lineHeight = (44 * scale).sp
                    )
                    Spacer(modifier = Modifier.height(normalSpace))
                    Column(
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            timeWheelPosition = coordinates.positionInParent().y
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        leadingContent();
                        Spacer(modifier = Modifier.height(normalSpace))
                        // emptyContent sits directly under leadingContent here, inside the
                        // measured column, so it falls within the top edge used for the
                        // centerContent band.
                        emptyContent();
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates ->
                                logoTopPosition = coordinates.positionInParent().y
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        bottomContent();
                    }
                }
            }
        }
    } else {
        // The measured positions are not used in this layout. The left part wraps its content, and
        // the right column with weight 1f fills the remaining width.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a meeting, leadingContent sits left of a column holding the title slot, times,
            // display title and footer.
            if (currentMeeting != null) {
                leadingContent();
                Spacer(modifier = Modifier.width(normalSpace))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    titleContent();
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        val startTime = formatTime(Date(currentMeeting.start), false)
                        val endTime = formatTime(Date(currentMeeting.end), false)
                        val timeText = "${startTime} - ${endTime}"
                        Text(
                            text = timeText,
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = (40 * scale).sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        trailingContent();
                    }
                    val displayTitle =
                        utils.getDisplayTitle(currentMeeting, isPrivate, isAllDay)
                    Text(
                        text = displayTitle,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44 * scale).sp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.Thin,
                        lineHeight = (44 * scale).sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines,
                    )
                    // footerContent follows the title directly, without the normalSpace gap used
                    // in the stacked layout.
                    footerContent();
                }
            } else {
                leadingContent();
                Spacer(modifier = Modifier.width(normalSpace))
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Spacers weighted 0.8 and 1 place the text and emptyContent slightly above
                    // center. With 180dp of free height, 80dp goes above and 100dp below.
                    Spacer(modifier = Modifier.weight(0.8f))
                    Text(
                        text = statusText(),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = (44 * scale).sp,
                        fontWeight = if (scale < 0.85) FontWeight.Normal else FontWeight.ExtraLight,
                        lineHeight = (44 * scale).sp
                    )
                    emptyContent();
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // bottomContent ends up at the bottom of this column, aligned to its end edge, because
            // the inner column with weight 1f takes all height left after the two gaps.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Spacer(modifier = Modifier.height(normalSpace))
                // Equal weighted spacers center centerContent vertically inside this column.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    centerContent()
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(normalSpace))
                bottomContent();
            }

        }
    }
}

/**
 * Entries are emitted in the order of items. A DateHeader becomes a day label with 10dp of top
 * padding, and a MeetingItem becomes a time-and-title row underlined by a fading line.
 */
fun LazyListScope.listMeetingsShort(
    state: MeetingsUiState.Success,
    items: List<ListItem>,
    showMeetingNameWithSubject: Boolean,
    itemModifier: Modifier,
    utils: IUtils
) {
    items(items) { item ->
        val context = LocalContext.current
        // One color serves the text, the dot and the line, so all three follow the theme's
        // onBackground.
        val color = MaterialTheme.colorScheme.onBackground

        when (item) {
            is ListItem.DateHeader -> {
                Row(
                    modifier = Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getDay(item.dayOfWeek, context),
                        style = MaterialTheme.typography.titleSmall.copy(color = color),
                    )
                }
            }

            is ListItem.MeetingItem -> {
                // The wrapped meeting supplies the start, end and title shown in this entry.
                val meetingItem = item.item

                // itemModifier from the caller applies to every meeting entry. Under the row, a
                // 200dp by 1dp Canvas draws nothing itself; its gradient background forms the
                // line. An end offset of positive infinity makes the gradient span the full width,
                // fading from the text color to fully transparent at the right.
                Column(
                    modifier = itemModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 4dp dot, a 4dp gap, the time range, a 12dp gap and the title sit in one
                    // vertically centered row.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Small dot in front of the meeting time
                        Canvas(
                            modifier = Modifier
                                .width(4.dp)
                                .height(4.dp),
                            onDraw = { drawCircle(color = color) }
                        )
                        Spacer(modifier = Modifier.width(4.dp))

                        // Both times pass through getCurrentTime, so this range uses that helper's
                        // format, not the formatTime parameter of StatusIndicator.
                        Text(
                            text = "${getCurrentTime(meetingItem.start)} - " + getCurrentTime(meetingItem.end),
                            style = MaterialTheme.typography.bodyLarge.copy(color = color)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // The title comes from the same getDisplayTitle helper as StatusIndicator,
                        // here with false and showMeetingNameWithSubject as its flags.
                        Text(
                            text = utils.getDisplayTitle(meetingItem, false, showMeetingNameWithSubject),
                            style = MaterialTheme.typography.bodyLarge.copy(color = color)
                        )
                    }

                    // Gradient LINE (only meetings)
                    Canvas(
                        modifier = Modifier
                            .width(200.dp)
                            .height(1.dp)
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(color, color.copy(alpha = 0f)),
                                    start = Offset(0f, 0f),
                                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                                )
                            ),
                        onDraw = {}
                    )
                }
            }
        }
    }
}
