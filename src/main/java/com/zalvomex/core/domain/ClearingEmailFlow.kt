/*
 * Maps each upstream status to the stored clearing email string, null when it is unset.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClearingEmailFlow(
    private val upstream: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Nothing is emitted until upstream emits its first status.
        upstream.collect(ClearingEmailFlowCollector(collector, settingsUseCase))
    }
}
