/*
 * Emits the is_central_setup preference for each status, read through the use case's preferences
 * rather than the global accessor; false when absent.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

public class SettingsUseCaseMap4Collector<T>(
    public val downstream: FlowCollector<Boolean>,
    public val useCase: SettingsUseCase,
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        val isCentralSetup = useCase.preferences.getBoolean("no.loopmeeting.is_central_setup", false)
        downstream.emit(isCentralSetup)
    }
}
