/*
 * Streams room UI states filtered to a single room id into the caller's collector, after logging
 * that id.
 */
package com.zalvomex.feature.main

import android.util.Log
import com.zalvomex.core.data.repository.RoomResourceQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun MainScreenViewModel.syncRoomUiState(
    collector: FlowCollector<Any>, roomId: String
) {
    Log.d("TEST333", "Syncing roomUiState: $roomId")
    collector.emitAll(roomUiStateUseCase.invoke(RoomResourceQuery(filterRoomId = roomId)))
}
