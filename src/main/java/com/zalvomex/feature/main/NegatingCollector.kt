/*
 * Inverts each emitted Boolean before forwarding it to the wrapped collector; NegatedFlow uses it
 * for this.
 */
package com.zalvomex.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal class NegatingCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = collector.emit(!value)
}
