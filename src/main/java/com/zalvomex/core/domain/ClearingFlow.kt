/*
 * Maps each upstream status to the stored clearing flag, which reads false when it was never set.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClearingFlow(
    private val upstream: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call collects upstream anew with a fresh collector.
        upstream.collect(
            ClearingFlowCollector(collector, settingsUseCase)
        )
    }
}
