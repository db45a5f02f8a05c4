/*
 * Streams meeting UI states for one room id into the caller's collector, logging the id first.
 */
package com.zalvomex.feature.main

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun MainScreenViewModel.syncMeetingsUiState(
    collector: FlowCollector<Any>, roomId: String
) {
    Log.d("TEST333", "Syncing meetingsUiState: $roomId")
    collector.emitAll(meetingsUiStateUseCase.invoke(roomId))
}
