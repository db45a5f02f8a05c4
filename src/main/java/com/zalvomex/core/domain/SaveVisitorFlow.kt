/*
 * Wraps a Status flow so each collection routes upstream emissions through a new
 * SaveVisitorCollector, producing one save-visitor flag per status emission.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveVisitorFlow(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SaveVisitorCollector(collector, useCase))
    }
}
