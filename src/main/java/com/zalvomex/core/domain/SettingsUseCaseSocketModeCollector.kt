/*
 * Each Status triggers a fresh read of the socket-mode preference, which is passed on. It defaults
 * to false when unset.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseSocketModeCollector constructor(
    private val collector:  FlowCollector<Boolean>,
    private val useCase: SettingsUseCase
) : FlowCollector<Status> {
    override suspend fun emit(value: Status)= collector.emit(
        useCase.preferences.getBoolean("no.loopmeeting.socket_mode", false))
}
