/*
 * Ignores the Status payload and uses each upstream emission only as a trigger to re-read the
 * screensaver timeout.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class ScreensaverTimeoutFlowCollector(
    private val collector: FlowCollector<Long>,
    private val settingsUseCase: SettingsUseCase
): FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // The value is passed through unconverted, with 120 as the default.
        collector.emit(settingsUseCase.preferences.getLong("no.loopmeeting.screensaver_timeout", 120L))
    }
}
