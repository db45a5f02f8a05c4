/*
 * Wraps a Boolean flow so that every collector receives the inverse of each upstream value.
 */
package com.zalvomex.feature.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NegatedFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(NegatingCollector(collector))
}
