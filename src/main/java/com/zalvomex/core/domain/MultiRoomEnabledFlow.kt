/*
 * Maps each upstream Status emission to the multi-room flag by wrapping the downstream collector
 * in MultiRoomEnabledFlowCollector.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class MultiRoomEnabledFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect builds a new wrapper and re-collects upstream, so separate collectors do
        // not share emitted values.
        flow.collect(MultiRoomEnabledFlowCollector(collector, settingsUseCase))
    }
}
