/*
 * Adapts a Status flow into a Boolean flow, emitting one timewheel-visibility flag per Status
 * through RemainingTimewheelFlowCollector.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class RemainingTimewheelFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(RemainingTimewheelFlowCollector(collector, settingsUseCase))
    }
}
