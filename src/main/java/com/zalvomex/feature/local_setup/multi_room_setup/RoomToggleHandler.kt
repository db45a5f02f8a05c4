/*
 * The room's new flag is written before the group is recounted, so the recount already sees it.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zalvomex.core.domain.GroupCheckState
import com.zalvomex.core.model.data.RoomResource
import java.util.LinkedHashMap

// Toggles one room and recomputes the check state of the room's group.
internal class RoomToggleHandler(
    val selectedRooms: SnapshotStateMap<String, Boolean>,
    val room: RoomResource,
    val rooms: LinkedHashMap<String, List<RoomResource>>,
    val group: String,
    val selectedRoomLists: SnapshotStateMap<String, GroupCheckState>
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        selectedRooms[room.uniqIdentifer] = isChecked

        // A room with no entry counts as neither selected nor deselected, which forces
        // SOME_CHECKED; an unknown group also ends in SOME_CHECKED.
        val allGroupRoomsSelected = rooms[group]?.all { selectedRooms[it.uniqIdentifer] ?: false } ?: false
        val allGroupRoomsDeselected = rooms[group]?.all { !(selectedRooms[it.uniqIdentifer] ?: true) } ?: false
        // An empty room list makes both checks true, giving ALL_CHECKED. Rooms A checked and B
        // unchecked give SOME_CHECKED.
        if (allGroupRoomsSelected) {
            selectedRoomLists[group] = GroupCheckState.ALL_CHECKED
        } else if(allGroupRoomsDeselected){
            selectedRoomLists[group] = GroupCheckState.NONE_CHECKED
        } else{
            selectedRoomLists[group] = GroupCheckState.SOME_CHECKED
        }
    }
}
