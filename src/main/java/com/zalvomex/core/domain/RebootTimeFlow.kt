/*
 * Adapts a Status flow into a nullable Long flow, where each Status becomes one reboot-time value
 * emitted through RebootTimeFlowCollector.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class RebootTimeFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(RebootTimeFlowCollector(collector, settingsUseCase))
    }
}
