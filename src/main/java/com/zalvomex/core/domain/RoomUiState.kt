package com.zalvomex.core.domain

import com.zalvomex.core.model.data.RoomResource

/**
 * Load states for a single room, where only Success carries the loaded RoomResource.
 */
sealed interface RoomUiState {
    data object Loading : RoomUiState
    data object Error : RoomUiState

    data class Success(
        val room: RoomResource,
    ) : RoomUiState
}
