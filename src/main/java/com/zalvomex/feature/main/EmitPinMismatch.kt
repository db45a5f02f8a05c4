/*
 * Emits the PinMismatch state into any collector of create/edit meeting states.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.CreateEditMeetingUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CreateEditMeetingUiState>.emitPinMismatch() {
    emit(CreateEditMeetingUiState.PinMismatch)
}
