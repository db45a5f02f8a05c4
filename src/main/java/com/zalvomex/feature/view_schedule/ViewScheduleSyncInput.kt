/*
 * Bundles the sync trigger count, room state, chosen date and server type into one value.
 */
package com.zalvomex.feature.view_schedule

import com.zalvomex.core.domain.RoomUiState

import kotlinx.datetime.LocalDateTime

data class ViewScheduleSyncInput(
    val triggerCount: Int,
    val roomUiState: RoomUiState,
    val date: LocalDateTime,
    val serverType: Int
)
