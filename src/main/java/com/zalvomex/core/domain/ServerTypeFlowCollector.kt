/*
 * Swaps each upstream item for the server type integer from preferences, with Defaults.SERVER_TYPE
 * as the fallback.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import com.zalvomex.params.Defaults

import kotlinx.coroutines.flow.FlowCollector

class ServerTypeFlowCollector<T>(private val downstream: FlowCollector<Int>, private val useCase: SettingsUseCase) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream items must be Status or null; any other value throws ClassCastException.
        val status = value as Status?
        val serverType = useCase.preferences.getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE)
        downstream.emit(serverType)
    }
}
