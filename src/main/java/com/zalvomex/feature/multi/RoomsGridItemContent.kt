/*
 * Renders one grid cell chosen by index. A room synced after the start of today gets a SingleRoom
 * card; any other room gets a SyncingRoom placeholder that shows only its name.
 */
package com.zalvomex.feature.multi

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomWithMeetings
import java.util.Date

private class RoomsGridItemContent(
    private val items: List<RoomWithMeetings>,
    private val today: Date,
    private val onRoomClicked: (String) -> Unit,
    private val viewModel: MultiScreenViewModel,
    private val minuteTickState: Long?,
    private val isPortrait: Boolean,
    private val columns: Int
) {
    @Composable
    operator fun invoke(
        p1: LazyGridItemScope,
        p2: Int
    ) {
        // An index outside items throws, so items must be the same list the grid was given.
        val it = items[p2]
        // Rooms not synced since today are shown as still syncing
        if (it.room.lastSync > today.time)
            // In portrait the last argument is 3.7f divided by columns, e.g. 3 columns give about
            // 1.23f; otherwise it is 1f. The meetings state uses the latest minute tick, which may
            // be null.
            SingleRoom(
                it.room.name.toString(),
                it.room.id.toString(),
                onRoomClicked,
                viewModel,
                MeetingsUiState.Success(it.meetings, minuteTickState),
                if (isPortrait) 3.7f / columns else 1f
            )
        else
            SyncingRoom(it.room.name.toString())
    }
}
