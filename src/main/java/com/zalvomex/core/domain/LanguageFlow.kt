/*
 * Maps each upstream status to the stored language string, null when it is unset; the status value
 * itself is ignored.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LanguageFlow(
    private val upstream: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // A value is emitted for every upstream status, even when it is unchanged.
        upstream.collect(LanguageFlowCollector(collector, settingsUseCase))
    }
}
