/*
 * Ignores the Status value and emits the PIN string stored at that moment, or null when no PIN is
 * saved.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class PinFlowCollector(
    private val collector: FlowCollector<String?>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {

    override suspend fun emit(value: Status) {
        collector.emit(settingsUseCase.preferences.getString("no.loopmeeting.pin", null))
    }
}
