package com.zalvomex.feature.main

import android.util.Log
import com.zalvomex.core.domain.RoomUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Answers identify requests for this sensor hash by reporting the room's name,
 * or the configured room e-mail when no name is known yet.
 */
internal class SensorIdentifyCollector(
    private val hash: String,
    private val viewModel: MainScreenViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value != hash) return
        // A blank room name falls back to the e-mail, and a blank e-mail counts as no name.
        val roomName =
            (viewModel.roomUiState.value as? RoomUiState.Success)?.room?.name?.takeIf { it.isNotBlank() }
                ?: viewModel.settingsUseCase.roomEmail.value?.takeIf { it.isNotBlank() }
        if (roomName == null) {
            Log.w("SensorEnroll", "identify requested but no room name yet")
            return
        }
        Log.d("SensorEnroll", "identify -> reporting room name '$roomName'")
        // Failures from reportPresence are caught, so one failed report does not end collection.
        scope.runCatching { viewModel.sensorManager.reportPresence(hash, roomName) }
    }
}
