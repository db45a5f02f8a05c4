/*
 * Emits the remaining-timewheel visibility preference for every incoming Status and ignores its
 * content; unlike the morning-reminder and schedule-main flags, it defaults to true when unset.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class RemainingTimewheelFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {

    override suspend fun emit(value: Status) {
        collector.emit(settingsUseCase.preferences.getBoolean("no.loopmeeting.show_remaining_timewheel", true))
    }
}
