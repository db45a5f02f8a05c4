/*
 * Swaps each upstream item for the calendar server read from preferences, with null as the
 * fallback.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

class CalendarServerFlowCollector<T>(private val downstream: FlowCollector<String?>, private val useCase: SettingsUseCase) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream items must be Status or null; any other value throws ClassCastException.
        val status = value as Status?
        val calendarServer = useCase.preferences.getString("no.loopmeeting.calendar_server", null)
        downstream.emit(calendarServer)
    }
}
