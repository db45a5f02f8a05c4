package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.analytics.LocalAnalyticsHelper
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.CurrentTimeAndDate
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.feature.loopmeeting.ui.ScheduleRow
import com.zalvomex.feature.translation.loopmeeting.R
import kotlinx.datetime.toLocalDateTime

/**
 * Emits one schedule row and one divider for each meeting that overlaps fromState..toState,
 * leaving out the one being edited.
 */
fun LazyListScope.meetingsItems(
    itemsState: MeetingsUiState.Success,
    editMeetingUiState: UserMeetingsResource,
    fromState: Long,
    toState: Long,
    showSubject: Boolean,
    showMeetingNameWithSubject: Boolean,
    itemModifier: Modifier = Modifier,
    utils: IUtils
) {
    // Conflicting meetings in the range, without the one being edited
    val items =itemsState.conflicts(fromState, toState).filter { it.id !=  editMeetingUiState.id }

    // Rows are keyed by meeting id, so two conflicts with the same id would make the lazy list
    // throw.
    items(
        count = items.size,
        key = { index -> items[index].id }
    ) { index ->
        val resource =  items[index]
        val onSurfaceColor = MaterialTheme.colorScheme.onBackground
        val argb = onSurfaceColor.toArgb()

        val localContext = LocalContext.current
        val analyticsHelper = LocalAnalyticsHelper.current
        // Every row gets the same date, taken from the start of the requested range rather than
        // from its own meeting, and read in the device's time zone.
        val dt =
            kotlinx.datetime.Instant.fromEpochMilliseconds(fromState)
                .toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault())
        ScheduleRow(
            isOnlySchedule =false,
            costumTitle = when {
                // The current meeting is checked first, so if it is also the next one, it is
                // labelled as current. Rows that are neither get an empty title.
                itemsState.current?.let { resource.id == it.id } == true -> {  stringResource(
                    R.string.current_meeting
                )
                }
                itemsState.next?.let { resource.id == it.id } == true -> {
                    stringResource(R.string.new_meeting)
                }
                else -> {
                    ""
                }
            },
            resource,
            showSubject,
            showMeetingNameWithSubject,
            mUtils = utils
            ,
            dt = dt
        )

        val severity = 1
        val color =  Color.Black

        // Lightens black by the shade to get the divider color
        val shade = (severity * 40f)
        // With black and a shade of 40, each channel is (0 + 40) / 255 ≈ 0.157, giving a dark
        // grey; the clamp keeps a lighter base color from going past 255.
        val newR =
            (color.red * 255f + shade).coerceIn(0f, 255f) / 255f
        val newG =
            (color.green * 255f + shade).coerceIn(0f, 255f) / 255f
        val newB =
            (color.blue * 255f + shade).coerceIn(0f, 255f) / 255f

        androidx.compose.material3.Divider(
            thickness = getLdp(1),
            color = Color(newR, newG, newB)
        )
    }
}

@Composable
fun TopBar(
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    roomUiState: RoomUiState,
    editMeetingUiState: UserMeetingsResource,
    modifier: Modifier = Modifier
) {
    val configuration = LocalContext.current
    val currentDate = getNormalSpace()

    if (roomUiState is RoomUiState.Success) {
        val titleText = when {
            // An id of 0 marks a meeting not yet saved, so the title reads as a new meeting.
            editMeetingUiState.id == 0L -> stringResource(R.string.new_meeting)
            else -> "Edit Meeting"
        }

        Row(
            modifier = modifier
                .background(MaterialTheme.colorScheme.background),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                titleText,
                Modifier.padding(start = currentDate, end = currentDate),
                color =  MaterialTheme.colorScheme.onBackground,
                fontSize = getLsp(44),
            )

            // Current time and date on the right
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CurrentTimeAndDate(isCompact = isCompact, isPhone = isPhone)
            }
        }
    } else {
        // Until the room loads, an empty box still applies the caller's modifier, so the layout
        // keeps its space.
        Box(modifier = modifier)
    }
}
