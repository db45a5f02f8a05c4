/*
 * Adapts a Status flow into a nullable String flow, emitting through PinFlowCollector once for
 * each Status the source produces.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class PinFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(PinFlowCollector(collector, settingsUseCase))
    }
}
