package com.zalvomex.core.designsystem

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
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.MeetingsUiState

/**
 * Adds one lazy row per entry of items, in list order, rendering date headers and meetings with
 * the same onBackground color.
 */
fun LazyListScope.listMeetingsShort(
    state: MeetingsUiState.Success,
    items: List<ListItem>,
    showMeetingNameWithSubject: Boolean,
    itemModifier: Modifier,
    utils: IUtils
) {
    // No key is passed, so rows are tracked by their position in items.
    items(items) { item ->
        val context = LocalContext.current
        // Read per row, so every row follows the current theme; the dot, both texts and the fading
        // line all share this one color.
        val color = MaterialTheme.colorScheme.onBackground

        when (item) {
            is ListItem.DateHeader -> {
                // Headers ignore itemModifier; only the 10dp top padding separates one day's group
                // from the previous one.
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
                val meetingItem = item.item

                // itemModifier is applied to meeting rows only. Below the text row sits a 200dp
                // line fading from color to transparent; its infinite end offset makes the
                // gradient span the full drawn width.
                Column(
                    modifier = itemModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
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

                        Text(
                            text = "${getCurrentTime(meetingItem.start)} - " + getCurrentTime(meetingItem.end),
                            style = MaterialTheme.typography.bodyLarge.copy(color = color)
                        )
                        // A 12dp gap keeps the time range apart from the title.
                        Spacer(modifier = Modifier.width(12.dp))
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
