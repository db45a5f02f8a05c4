/*
 * Converts a flow of comma-separated weekday codes into a flow of DayOfWeek sets, parsing each
 * string as it is collected.
 */
package com.zalvomex.core.domain

import java.time.DayOfWeek
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DaysOfWeekFlow(
    private val sourceFlow: Flow<String>
) : Flow<Set<DayOfWeek>> {
    override suspend fun collect(collector: FlowCollector<Set<DayOfWeek>>) {
        sourceFlow.collect(DayOfWeekCollector(collector))
    }
}
