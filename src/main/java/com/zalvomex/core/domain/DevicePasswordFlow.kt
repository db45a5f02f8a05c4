/*
 * Maps each upstream Status emission to the stored device password by wrapping the downstream
 * collector in DevicePasswordFlowCollector.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class DevicePasswordFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Every collect builds a new wrapper and re-collects upstream, so each collector triggers
        // its own preference reads.
        flow.collect(DevicePasswordFlowCollector(collector, settingsUseCase))
    }
}
