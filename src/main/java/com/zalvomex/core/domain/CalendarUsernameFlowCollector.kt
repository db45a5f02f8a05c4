/*
 * Swaps each upstream item for the calendar username read from preferences, with null as the
 * fallback.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

class CalendarUsernameFlowCollector<T>(private val downstream: FlowCollector<String?>, private val useCase: SettingsUseCase) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream items must be Status or null; any other value throws ClassCastException.
        val status = value as Status?
        val username = useCase.preferences.getString("no.loopmeeting.calendar_username", null)
        downstream.emit(username)
    }
}
