package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class ClearingEmailFlowCollector(
    private val downstream: FlowCollector<String?>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {
    // Each upstream status only triggers a fresh read of the stored setting.
    override suspend fun emit(value: Status) {
        // Null when the key is absent. Successive statuses repeat the same address until the
        // stored value changes.
        downstream.emit(
            settingsUseCase.preferences.getString("no.loopmeeting.clearing_email", null)
        )
    }
}
