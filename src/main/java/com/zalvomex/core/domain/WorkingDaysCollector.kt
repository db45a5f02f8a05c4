package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import com.zalvomex.params.Defaults
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each status emission to the stored comma-separated working-days string
 * (e.g. "MO,TU,FR").
 * Falls back to [Defaults.WORKING_DAYS] when no preference has been saved.
 */
internal class WorkingDaysCollector(
    private val collector: FlowCollector<String>,
    private val useCase: SetSettingsUseCase
) : FlowCollector<Status> {
    override suspend fun emit(status: Status) {
        // The status value itself is unused; each emission rereads the stored preference, and the
        // elvis keeps the emitted string non-null.
        val days = useCase.utils.preferences().getString(
            "no.loopmeeting.working_days",
            Defaults.WORKING_DAYS
        ) ?: Defaults.WORKING_DAYS
        collector.emit(days)
    }
}
