/*
 * Re-reads the schedule-main preference each time a Status arrives and emits it, defaulting to
 * false; the Status value is not used.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class ScheduleMainFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {

    override suspend fun emit(value: Status) {
        collector.emit(settingsUseCase.preferences.getBoolean("no.loopmeeting.show_shedule_main", false))
    }
}
