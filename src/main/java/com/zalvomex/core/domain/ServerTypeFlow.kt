/*
 * Emits the stored server type once per upstream item, using a new collector for every collect
 * call.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerTypeFlow(private val upstream: Flow<*>, private val useCase: SettingsUseCase) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ServerTypeFlowCollector(collector, useCase))
    }
}
