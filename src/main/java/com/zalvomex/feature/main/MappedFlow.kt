/*
 * Presents an untyped upstream flow as a flow of create/edit meeting UI states.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.CreateEditMeetingUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Any?>,
    private val model: MainScreenViewModel
) : Flow<CreateEditMeetingUiState> {
    override suspend fun collect(collector: FlowCollector<CreateEditMeetingUiState>) {
        // The wrapper casts each value and clears the model's stop-meeting event on Success before
        // forwarding it.
        upstream.collect(MappedStateCollector(collector, model))
    }
}
