package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.model.data.UserMeetingsResource

/**
 * Emits one lazy-list entry per element of items, in order: meeting rows and date headers.
 */
public fun LazyListScope.listMeetingsShort(
    next: UserMeetingsResource?,
    current: UserMeetingsResource?,
    items: List<ListItem>,
    showMeetingNameWithSubject: Boolean,
    itemModifier: Modifier,
    utils: IUtils,
) {
    items(
        items.size,
    ) { index: Int ->
        val item = items[index]
        // Read per item because composition locals are only available inside the item's composable
        // lambda; context is used only by date headers.
        val context = LocalContext.current
        val bg = MaterialTheme.colorScheme.onBackground
        when (item) {
            is ListItem.MeetingItem ->
                Column(
                    modifier = itemModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The draw lambda is remembered on next, the row's meeting, current and
                        // the colour, so it is rebuilt only when one of them changes.
                        Canvas(
                            modifier = Modifier.width(4.ldp).height(4.ldp),
                            onDraw =
                                remember<DrawScope.() -> Unit>(next, item.item, current, bg) {
                                    {
                                        // Status dot: strongest for the current meeting, then the next one
                                        drawCircle(
                                            color =
                                                when (item.item) {
                                                    // Order matters: a meeting equal to both current and
                                                    // next gets the full-strength dot because current is
                                                    // checked first. A null current or next matches no
                                                    // row.
                                                    current -> bg
                                                    next -> bg.copy(alpha = 0.6f)
                                                    else -> bg.copy(alpha = 0.3f)
                                                },
                                        )
                                    }
                                },
                        )
                        Spacer(modifier = Modifier.width(4.ldp))
                        Text(
                            text =
                                when (item.partialTime) {
                                    // The fixed runs of spaces and dashes in the partial formats
                                    // are part of the displayed text, so changing them changes the
                                    // row's layout.
                                    PartialTime.START_ONLY -> "${getCurrentTime(item.item.start)}         ------>"
                                    PartialTime.END_ONLY -> " --->      ${getCurrentTime(item.item.end)}"
                                    PartialTime.FULL ->
                                        "${getCurrentTime(item.item.start)} - ${getCurrentTime(
                                            item.item.end,
                                        )}"
                                },
                            style = MaterialTheme.typography.bodyLarge.copy(color = bg),
                        )
                        Spacer(modifier = Modifier.width(12.ldp))

                        // START_ONLY rows show only the start time and an arrow, with no title;
                        // END_ONLY and FULL rows show the title.
                        if (item.partialTime != PartialTime.START_ONLY) {
                            Text(
                                text =
                                    utils.getDisplayTitle(
                                        item.item,
                                        false,
                                        showMeetingNameWithSubject,
                                    ),
                                style = MaterialTheme.typography.bodyLarge.copy(color = bg),
                            )
                        }
                    }

                    // As with the title, START_ONLY rows get no divider line.
                    if (item.partialTime != PartialTime.START_ONLY) {
                        // This Canvas draws nothing itself; it exists for its background, a 1-ldp,
                        // 200-ldp-wide line that fades from bg to transparent.
                        Canvas(
                            modifier =
                                Modifier.width(200.ldp).height(1.ldp).background(
                                    brush =
                                        Brush.linearGradient(
                                            colors =
                                                listOf(
                                                    bg,
                                                    bg.copy(alpha = 0f),
                                                ),
                                            start = Offset(0f, 0f),
                                            end = Offset(Float.POSITIVE_INFINITY, 0f),
                                        ),
                                ),
                            onDraw = remember<DrawScope.() -> Unit> { {} },
                        )
                    }
                }

            is ListItem.DateHeader ->
                Row(
                    modifier =
                        Modifier.padding(
                            top = 10.ldp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = getDay(item.dayOfWeek, context),
                        style =
                            MaterialTheme.typography.titleSmall.copy(
                                color = bg,
                            ),
                    )
                }
        }
    }
}
