package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class ClearingFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {
    // Each upstream status only triggers a fresh read of the stored setting.
    override suspend fun emit(value: Status) {
        // Defaults to false when unset. A suspended downstream holds back the next upstream status
        // until it resumes.
        downstream.emit(
            settingsUseCase.preferences.getBoolean("no.loopmeeting.clearing", false)
        )
    }
}
