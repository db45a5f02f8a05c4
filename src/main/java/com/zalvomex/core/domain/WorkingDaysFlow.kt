/*
 * Turns each Status emission into the saved working-days string by wrapping the downstream
 * collector in WorkingDaysCollector, which ignores the status value itself.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WorkingDaysFlow(
    private val sourceFlow: Flow<Status>,
    private val useCase: SetSettingsUseCase,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(WorkingDaysCollector(collector, useCase))
    }
}
