/*
 * Draws one room row of a lazy list, chosen by index. The row's checked flag comes from
 * selectedRooms under the room's uniqIdentifer, and a RoomToggleHandler built from the shared
 * state maps becomes its selection callback.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zalvomex.core.domain.GroupCheckState
import com.zalvomex.core.model.data.RoomResource
import java.util.LinkedHashMap

class MultiRoomItemContent(
    val items: List<RoomResource>,
    val selectedRooms: SnapshotStateMap<String,Boolean>,
    val rooms: LinkedHashMap<String, List<RoomResource>>,
    val group: String,
    val selectedRoomLists: SnapshotStateMap<String, GroupCheckState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val room = items[index]
        // A room with no entry in selectedRooms is shown as unchecked.
        val isChecked = selectedRooms[room.uniqIdentifer] ?: false
        // Remembered so the same handler instance survives recomposition until one of these inputs
        // changes.
        val handler = remember(selectedRooms, room, rooms, group, selectedRoomLists) {
            RoomToggleHandler(
                selectedRooms = selectedRooms,
                room = room,
                rooms = rooms,
                group = group,
                selectedRoomLists = selectedRoomLists
            )
        }

        RoomItem(
            room = room,
            isSelected = isChecked,
            onSelectionChanged = handler
        )
    }
}
