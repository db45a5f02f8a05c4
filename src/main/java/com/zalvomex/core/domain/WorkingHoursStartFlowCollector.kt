/*
 * Ignores the Status payload, re-reads the working-hours start setting on every upstream emission,
 * and converts it before passing it downstream.
 */
package com.zalvomex.core.domain

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class WorkingHoursStartFlowCollector(
    private val collector: FlowCollector<Long>,
    private val settingsUseCase: SettingsUseCase
): FlowCollector<Status> {
    /**
     * With the default of 510 minutes, the emitted value is 510 × 60,000 = 30,600,000.
     */
    override suspend fun emit(value: Status) {
        // The preference is stored in minutes; emitted in milliseconds
        collector.emit(TimeUnit.MINUTES.toMillis(settingsUseCase.preferences.getLong("no.loopmeeting.working_hours_start", 510L)))
    }
}
