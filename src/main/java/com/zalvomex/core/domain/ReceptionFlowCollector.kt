package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class ReceptionFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {
    // Each upstream status only triggers a fresh read of the stored setting.
    override suspend fun emit(value: Status) {
        // A missing key yields false. The status value is never inspected, so every status,
        // whatever its kind, emits exactly once.
        val isReception = settingsUseCase.preferences.getBoolean("no.loopmeeting.is_reception", false)
        downstream.emit(isReception)
    }
}
