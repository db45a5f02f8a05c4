/*
 * A flow of the stored room email. Collecting it collects the status source through
 * SettingsUseCaseMapCollector, which emits one fresh preference read per status.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseMapFlow(private val source: Flow<Status>, val suc: SettingsUseCase) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(SettingsUseCaseMapCollector(collector, suc))
    }

}
