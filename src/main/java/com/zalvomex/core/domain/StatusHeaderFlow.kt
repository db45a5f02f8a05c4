/*
 * Maps each upstream item to the status-header flag, using a fresh StatusHeaderFlowCollector per
 * collection.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusHeaderFlow(private val upstream: Flow<*>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(StatusHeaderFlowCollector(collector))
    }
}
