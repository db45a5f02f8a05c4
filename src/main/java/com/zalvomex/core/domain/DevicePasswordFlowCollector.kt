/*
 * Ignores the Status payload and uses each upstream emission only as a trigger to re-read the
 * device password setting.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class DevicePasswordFlowCollector(
    private val collector: FlowCollector<String?>,
    private val settingsUseCase: SettingsUseCase
): FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // The default is null, so downstream receives null whenever the lookup falls back to its
        // default.
        collector.emit(settingsUseCase.preferences.getString("no.loopmeeting.device_password", null))
    }
}
