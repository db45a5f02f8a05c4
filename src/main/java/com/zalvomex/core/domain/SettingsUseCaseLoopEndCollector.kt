/*
 * Each upstream Status is ignored; the working-hours end is re-read from the use case's
 * preferences, so downstream gets the value current at that moment.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseLoopEndCollector constructor(
    private val collector:  FlowCollector<Long>,
    private val useCase: SettingsUseCase
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // The preference is stored in minutes; downstream gets milliseconds.
        val loopMeetingEnd = useCase.preferences.getLong("no.loopmeeting.working_hours_end", 17*60L)
        collector.emit(TimeUnit.MINUTES.toMillis(loopMeetingEnd))
    }

}
