/*
 * Maps each upstream Status emission to a fresh accent color read from the settings use case,
 * ignoring the status value itself.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class AccentColorCollector(
    private val downstream: FlowCollector<String?>,
    private val useCase: SettingsUseCase,
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        downstream.emit(useCase.readAccentColor())
    }
}
