/*
 * Exposes a Status flow as a Boolean flow. Each collect call runs its own upstream collection
 * through the subject collector, emitting once per Status.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseSubjectFlow constructor(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            SettingsUseCaseSubjectCollector(collector, useCase)
        )
    }
}
