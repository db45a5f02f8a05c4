/*
 * Adapts a Status flow into a Long flow. Every collect call runs a fresh upstream collection
 * through the end-time collector, giving one value per Status.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseLoopEndFlow constructor(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(
            SettingsUseCaseLoopEndCollector(collector, useCase)
        )
    }
}
