package com.zalvomex.core.domain

import com.zalvomex.core.model.data.RoomResource

/**
 * Every room in the database, for picking the room this device shows.
 */
sealed interface AllRoomsUiState {
    data class Success(val rooms: List<RoomResource>) : AllRoomsUiState
    data object Loading : AllRoomsUiState
    data object Error : AllRoomsUiState
}
