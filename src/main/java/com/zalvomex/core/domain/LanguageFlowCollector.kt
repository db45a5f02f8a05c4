package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class LanguageFlowCollector(
    private val downstream: FlowCollector<String?>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {
    // Each upstream status only triggers a fresh read of the stored setting.
    override suspend fun emit(value: Status) {
        // Null means no language is saved. The key is reread on each status, so a change appears
        // on the next status.
        downstream.emit(
            settingsUseCase.preferences.getString("no.loopmeeting.language", null)
        )
    }
}
