package com.zalvomex.feature.main

import com.zalvomex.core.domain.CreateEditMeetingUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Small collector that forwards mapped CreateEditMeetingUiState values while resetting
 * `eventStopMeeting` when a Success state is observed.
 */
class MappedStateCollector(
    private val collector: FlowCollector<CreateEditMeetingUiState>,
    private val model: MainScreenViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any upstream value that is not a CreateEditMeetingUiState throws ClassCastException
        // here.
        val mapped = value as CreateEditMeetingUiState
        if (mapped is CreateEditMeetingUiState.Success) {
            // Cleared before forwarding, so downstream already sees the stop-meeting event reset.
            model.eventStopMeeting.value = null
        }
        collector.emit(mapped)
    }
}
