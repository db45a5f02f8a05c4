/*
 * Wraps a Status flow so each collection subscribes upstream through a new GlassUiCollector,
 * emitting one glass UI flag per status emission.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlassUiFlow(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(GlassUiCollector(collector, useCase))
    }
}
