/*
 * Builds a cold flow for one connection check: Idle when disabled, otherwise Loading, then either
 * Checked with the sync manager's result or Error with the caught exception.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class TestConnectionFlowBody(
    private val enabled: Boolean,
    private val useCase: SetSettingsUseCase
) {
    fun create(): Flow<TestConnectionUiState> = flow {
        if (!enabled) {
            emit(TestConnectionUiState.Idle)
            // Ends the flow here, so no connection check runs.
            return@flow
        }
        emit(TestConnectionUiState.Loading)
        try {
            val result = useCase.syncManager.testConnection()
            emit(TestConnectionUiState.Checked(result))
        } catch (e: Exception) {
            emit(TestConnectionUiState.Error(e))
        }
    }
}
