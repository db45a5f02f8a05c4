/*
 * Maps each upstream Status emission to the screensaver timeout by wrapping the downstream
 * collector in ScreensaverTimeoutFlowCollector.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class ScreensaverTimeoutFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
): Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Every collect builds a new wrapper and re-collects upstream, so nothing is cached
        // between collectors.
        flow.collect(ScreensaverTimeoutFlowCollector(collector, settingsUseCase))
    }
}
