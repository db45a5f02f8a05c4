package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class ReportEmailFlowCollector(
    private val downstream: FlowCollector<String?>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {
    // Each upstream status only triggers a fresh read of the stored setting.
    override suspend fun emit(value: Status) {
        // Null means no address is stored, so downstream must handle it. Equal consecutive values
        // are not filtered out.
        downstream.emit(settingsUseCase.preferences.getString("no.loopmeeting.report_email", null))
    }
}
