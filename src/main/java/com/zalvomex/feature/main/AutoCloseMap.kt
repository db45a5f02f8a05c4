/*
 * Turns each create/edit meeting UI state into a Unit signal. It logs every state under the
 * SYNCHRONIZATION tag and adds a note on Success.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.CreateEditMeetingUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AutoCloseMap(
    private val source: Flow<CreateEditMeetingUiState>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) = source.collect { value ->
        android.util.Log.d("SYNCHRONIZATION", "AUTO-CLOSE result: $value")
        when (value) {
            is CreateEditMeetingUiState.Success -> {
                android.util.Log.d("SYNCHRONIZATION", "AUTO-CLOSE: success")
            }
            else -> {
                // no-op
            }
        }
        // Unit is emitted for every state, not only Success, so downstream gets one signal per
        // upstream value.
        collector.emit(Unit)
    }
}
