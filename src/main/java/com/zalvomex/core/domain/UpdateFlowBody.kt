package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One update check as a flow: Idle when [enabled] is false, else Loading and then Checked or
 * Error (see [emitUpdate]).
 */
class UpdateFlowBody(
    private val enabled: Boolean,
    private val useCase: SetSettingsUseCase
) {
    fun create(): Flow<UpdateUiState> = flow { emitUpdate(enabled, useCase) }
}
