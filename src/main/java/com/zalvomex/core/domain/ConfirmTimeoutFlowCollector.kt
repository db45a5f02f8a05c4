/*
 * Ignores the Status payload and uses each upstream emission only as a trigger to re-read the
 * confirm timeout setting.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class ConfirmTimeoutFlowCollector(
    private val collector: FlowCollector<Long>,
    private val settingsUseCase: SettingsUseCase
): FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // The lookup runs once per Status and passes 0 as the default, so a changed preference
        // appears on the next emission.
        collector.emit(settingsUseCase.preferences.getLong("no.loopmeeting.confirm_timeout", 0L))
    }
}
