/*
 * Asks consumers to reload one room, giving the reason and the affected intervals.
 */
package com.zalvomex.sync.calendarrealtime

sealed class CalendarEvent {
    data class RoomRefresh(
        val roomId: String,
        val reason: RefreshReason,
        val intervals: List<TimeInterval> = emptyList(),
    ) : CalendarEvent()
}
