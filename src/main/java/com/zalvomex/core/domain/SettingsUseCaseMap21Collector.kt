/*
 * Ignores the incoming value and emits the can_add_new_meeting_next_day preference, with true
 * passed as the default.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseMap21Collector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The read happens on every emit, so a changed preference shows up with the next upstream
        // value.
        downstream.emit(settingsUseCase.preferences.getBoolean("no.loopmeeting.can_add_new_meeting_next_day", true))
    }
}
