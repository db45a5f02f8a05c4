/*
 * Three states for a tree of rooms: Loading and Error carry no data, while Success carries grouped
 * rooms and selection and display-name maps keyed by string.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.model.data.RoomResource

sealed interface MultiRoomsTreeUiState {
    data object Loading : MultiRoomsTreeUiState
    data object Error   : MultiRoomsTreeUiState
    /**
     * A LinkedHashMap keeps the room groups in insertion order, while the HashMap fields have no
     * defined iteration order.
     */
    data class Success(
        val rooms:             LinkedHashMap<String, List<RoomResource>>,
        val selectedRooms:     HashMap<String, Boolean>,
        val selectedRoomLists: HashMap<String, GroupCheckState>,
        val displayNamesMap:   HashMap<String, String>,
    ) : MultiRoomsTreeUiState
}
