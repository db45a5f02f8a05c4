/*
 * Maps each upstream status to the stored report email string, null when it is unset.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReportEmailFlow(
    private val upstream: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // The setting is read at each emission, not when this flow is built.
        upstream.collect(
            ReportEmailFlowCollector(collector, settingsUseCase)
        )
    }
}
