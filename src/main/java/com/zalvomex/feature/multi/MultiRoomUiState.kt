/*
 * States of the multi-room screen: loading, failed, not shown, or shown with its rooms.
 */
package com.zalvomex.feature.multi

import com.zalvomex.core.domain.RoomWithMeetings

sealed interface MultiRoomUiState {
    data object Loading: MultiRoomUiState
    data object LoadFailed: MultiRoomUiState
    data object NotShown: MultiRoomUiState
    data class Shown(
        val rooms: List<RoomWithMeetings>
    ): MultiRoomUiState
}
