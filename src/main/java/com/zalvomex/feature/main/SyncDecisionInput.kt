package com.zalvomex.feature.main

import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.RoomResource

/**
 * Group of state synchronization inputs used to decide whether to trigger a sync.
 */
data class SyncDecisionInput(
    val triggerCount: Int,
    val screenSaver: Boolean,
    val roomUiState: RoomUiState,
    val multiRooms: List<RoomResource>,
    val serverType: Int,
)
