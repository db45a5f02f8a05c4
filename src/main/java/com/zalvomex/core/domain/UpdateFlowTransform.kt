package com.zalvomex.core.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Emits all values of the update flow for the given [enabled] flag, running it on the
 * IO dispatcher.
 */
class UpdateFlowTransform(
    private val useCase: SetSettingsUseCase
) {
    suspend operator fun invoke(
        collector: FlowCollector<UpdateUiState>,
        enabled: Boolean
    ) {
        // flowOn runs UpdateFlowBody's work on Dispatchers.IO. emitAll suspends until that flow
        // completes and forwards every value.
        val flow = UpdateFlowBody(enabled, useCase).create().flowOn(Dispatchers.IO)
        collector.emitAll(flow)
    }
}
