/*
 * For every incoming Status, whose content is ignored, this re-reads the morning-reminder
 * preference and emits it, or false when the preference is unset.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class MorningReminderFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {

    override suspend fun emit(value: Status) {
        collector.emit(settingsUseCase.preferences.getBoolean("no.loopmeeting.morning_reminder", false))
    }
}
