/*
 * Maps each upstream Status emission to the working-hours start in milliseconds by wrapping the
 * downstream collector in WorkingHoursStartFlowCollector.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class WorkingHoursStartFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
): Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Every collect builds a new wrapper and re-collects upstream, so nothing is cached
        // between collectors.
        flow.collect(WorkingHoursStartFlowCollector(collector, settingsUseCase))
    }
}
