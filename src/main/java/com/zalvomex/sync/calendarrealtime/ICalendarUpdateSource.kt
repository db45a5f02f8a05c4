/*
 * Realtime room update source: start subscribes a room list and stop tears it down, while events
 * and connection stream updates and link state.
 */
package com.zalvomex.sync.calendarrealtime

import com.zalvomex.core.model.data.RoomResource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ICalendarUpdateSource {
    val events: Flow<CalendarEvent>
    val connection: StateFlow<ConnectionState>

    fun start(rooms: List<RoomResource>): Job
    fun stop()

    fun isRoomSubscribed(roomKey: String): Boolean
}
