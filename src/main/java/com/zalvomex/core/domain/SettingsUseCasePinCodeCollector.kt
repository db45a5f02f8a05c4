/*
 * For each upstream Status it emits the pin-code preference. The value is re-read every time and
 * is false when unset.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCasePinCodeCollector constructor(
    private val collector:  FlowCollector<Boolean>,
    private val useCase: SettingsUseCase
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) =
        collector.emit(useCase.preferences.getBoolean("no.loopmeeting.pin_code_for_meeting", false))
}
