/*
 * Emits update-check states for a SetSettingsUseCase: Idle when disabled, otherwise Loading, then
 * Checked or Error.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UpdateUiState>.emitUpdate(enabled: Boolean, useCase: SetSettingsUseCase) {
    if(!enabled){
        this.emit(UpdateUiState.Idle)
    } else {
        this.emit(UpdateUiState.Loading)
        // Passes the current betaUpdate value and waits for the first result; any Exception
        // becomes Error instead of ending the flow.
        try {
            //TODO this call blocks the collecting thread until the check completes
            useCase.updator.checkForUpdate(useCase.context, useCase.betaUpdate.value).blockingFirst()
            this.emit(UpdateUiState.Checked)
        } catch (e: Exception) {
            this.emit(UpdateUiState.Error(e))
        }
    }
}
