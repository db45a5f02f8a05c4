/*
 * Re-reads the stored calendar server each time upstream emits, handing a new collector to every
 * collect call.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarServerFlow(private val upstream: Flow<*>, private val useCase: SettingsUseCase) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CalendarServerFlowCollector(collector, useCase))
    }
}
