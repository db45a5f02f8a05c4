package com.zalvomex.feature.main

import com.zalvomex.core.domain.ActivationUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun MainScreenViewModel.syncActivationUiState(
    collector: FlowCollector<Any>, activationState: Boolean
) {
    if (activationState) {
        // Each part's text is joined with hyphens, so keys AB and CD give AB-CD.
        collector.emitAll(activationUseCase.invoke(licenseParts.joinToString("-") { it.value.text }))
    } else {
        // When inactive, emits a single Idle and completes.
        collector.emitAll(flowOf(ActivationUiState.Idle))
    }
}
