/*
 * Maps each upstream status to the stored reception flag, false when it was never set.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReceptionFlow(
    private val upstream: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream completion and errors pass straight through this call.
        upstream.collect(ReceptionFlowCollector(collector, settingsUseCase))
    }
}
