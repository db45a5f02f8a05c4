/*
 * Maps each Status from the source to a Boolean set-up state, handing every upstream value to
 * SettingsUseCaseMap2Collector.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseMap2(
    private val source: Flow<Status>,
    private val settingsUseCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The source is collected only when a downstream collector subscribes, giving one Boolean
        // per upstream Status.
        source.collect(SettingsUseCaseMap2Collector(
            collector,
            settingsUseCase
        ))
    }
}
