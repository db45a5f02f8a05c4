/*
 * Wraps a Status flow so each collection routes upstream emissions through a new LogoUrlCollector,
 * yielding one logo URL reading per status emission.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogoUrlFlow(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LogoUrlCollector(collector, useCase))
    }
}
