/*
 * UI states for loading the distinct room list names, where success carries those names.
 */
package com.zalvomex.core.domain

sealed interface RoomListsUiState {
    data class Success(val roomsList: List<String>) : RoomListsUiState
    data object Error : RoomListsUiState
    data object Loading : RoomListsUiState
}
