/*
 * Maps each upstream Status emission to a fresh save-visitor flag from the settings use case,
 * discarding the status value itself.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class SaveVisitorCollector(
    private val downstream: FlowCollector<Boolean>,
    private val useCase: SettingsUseCase,
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        downstream.emit(useCase.readSaveVisitor())
    }
}
