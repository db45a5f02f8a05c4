/*
 * Wraps a Status flow as a Boolean flow. Every collect call collects upstream again through the
 * socket-mode collector, so each Status produces one value.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseSocketModeFlow constructor(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
        SettingsUseCaseSocketModeCollector(collector, useCase)
    )
    }
}
