/*
 * Maps each upstream Status emission to a fresh glass UI flag read from the settings use case; the
 * status value itself is ignored.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class GlassUiCollector(
    private val downstream: FlowCollector<Boolean>,
    private val useCase: SettingsUseCase,
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        downstream.emit(useCase.readGlassUi())
    }
}
