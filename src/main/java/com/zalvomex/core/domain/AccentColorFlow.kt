/*
 * Wraps a Status flow so that each collection subscribes upstream through a new
 * AccentColorCollector, turning every status emission into one accent color reading.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccentColorFlow(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(AccentColorCollector(collector, useCase))
    }
}
