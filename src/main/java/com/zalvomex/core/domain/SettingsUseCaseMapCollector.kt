package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Status] emission of [SettingsUseCase]'s input flow to the stored room email.
 */
class SettingsUseCaseMapCollector(private val collector: FlowCollector<String?>, val suc: SettingsUseCase) :
    FlowCollector<Status> {
    /**
     * The Status value itself is ignored. Every emission only triggers a fresh read of the stored
     * room email, which may be null.
     */
    override suspend fun emit(value: Status) {
        collector.emit(suc.preferences.getString("no.loopmeeting.room_email", null))
    }
}
