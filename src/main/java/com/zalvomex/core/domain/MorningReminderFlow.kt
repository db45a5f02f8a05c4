/*
 * Adapts a Status flow into a Boolean flow: collecting it collects the source, and each Status
 * emission produces one Boolean downstream.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class MorningReminderFlow(
    private val flow: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MorningReminderFlowCollector(collector, settingsUseCase))
    }
}
