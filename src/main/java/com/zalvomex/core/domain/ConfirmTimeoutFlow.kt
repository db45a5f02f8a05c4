/*
 * Maps each upstream Status emission to the current confirm timeout by wrapping the downstream
 * collector in ConfirmTimeoutFlowCollector.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class ConfirmTimeoutFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
): Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Every collect builds a new wrapper and re-collects the upstream flow, so nothing is
        // cached between collectors.
        flow.collect(ConfirmTimeoutFlowCollector(collector, settingsUseCase))
    }
}
