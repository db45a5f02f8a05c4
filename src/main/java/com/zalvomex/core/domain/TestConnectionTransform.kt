package com.zalvomex.core.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Runs a single connection check on the IO dispatcher:
 *   1. Emits [TestConnectionUiState.Loading] immediately.
 *   2. Calls the sync manager's testConnection.
 *   3. On success: emits [TestConnectionUiState.Checked] with the returned text.
 *   4. On failure: emits [TestConnectionUiState.Error] so the UI can surface the exception.
 *
 * When [enabled] is false, [TestConnectionUiState.Idle] is emitted instead and no check is made.
 */
internal class TestConnectionTransform(
    private val useCase: SetSettingsUseCase
) {
    suspend operator fun invoke(
        collector: FlowCollector<TestConnectionUiState>,
        enabled: Boolean
    ) {
        // flowOn runs the flow body, including testConnection, on Dispatchers.IO, while values
        // still reach collector in the caller's context.
        val flow = TestConnectionFlowBody(enabled, useCase)
            .create()
            .flowOn(Dispatchers.IO)
        // Suspends until the body finishes: after Idle, or after Loading and then Checked or
        // Error.
        collector.emitAll(flow)
    }
}
