/*
 * Turns a Status flow into a Boolean flow. Each collect call starts its own upstream collection
 * via the pin-code collector, emitting once per Status.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCasePinCodeFlow constructor(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            SettingsUseCasePinCodeCollector(collector, useCase)
        )
    }
}
