package com.zalvomex.feature.main

import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.RoomResource

/** Bundles the combined sources into a [SyncDecisionInput]. */
internal suspend fun buildSyncDecisionInput(
    availabilityCount: Int,
    isOnline: Boolean,
    roomState: RoomUiState,
    resources: List<RoomResource>,
    availabilityAllowedWeekdays: Int,
): SyncDecisionInput =
    SyncDecisionInput(availabilityCount, isOnline, roomState, resources, availabilityAllowedWeekdays)
