package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseMap2Collector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Socket-enrolled devices count as set up once a room id is stored; others use the setup flag
        downstream.emit(when {
                // Enrolment and room id come from utils.preferences(), the setup flag from
                // settingsUseCase.preferences; unset keys all resolve to false.
                settingsUseCase.utils.preferences().getBoolean("no.loopmeeting.socket_enrolled", false) -> settingsUseCase.utils.preferences().getString("no.loopmeeting.room_id", null) != null
                else -> settingsUseCase.preferences.getBoolean("no.loopmeeting.setup_completel", false)
            })
    }
}
