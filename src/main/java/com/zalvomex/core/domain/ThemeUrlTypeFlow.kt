/*
 * Wraps a Status flow so each collection routes upstream emissions through a new
 * ThemeUrlTypeCollector, emitting one checked URL type per status emission.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeUrlTypeFlow(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(ThemeUrlTypeCollector(collector, useCase))
    }
}
