/*
 * Singleton SyncExecutor that hands a room sync to Synchronization.meetingsByRoom. It widens the
 * requested range to whole days by setting the start to 00:00 and the end to 23:59.
 */
package com.zalvomex.sync.status

import com.zalvomex.RoomAppSync
import com.zalvomex.Synchronization
import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.core.data.util.RoomLockProvider
import com.zalvomex.core.model.data.RoomResource
import io.reactivex.Observable
import java.util.Calendar

object DefaultSyncExecutor : SyncExecutor {
    override fun syncRoom(
        room: RoomResource,
        startDay: Calendar,
        endDay: Calendar,
        calendarProvider: CalendarProvider,
        lockProvider: RoomLockProvider?
    ): Observable<RoomResource> {
        // Example: if the start and end fall on the same date, the range becomes 00:00 to 23:59 of
        // that date, so a one-day sync covers the full day. The lock provider is passed through
        // unchanged.
        return Synchronization.meetingsByRoom(
            room,
            RoomAppSync.setHourAndMinute(startDay, 0, 0),
            RoomAppSync.setHourAndMinute(endDay, 23, 59),
            calendarProvider,
            0,
            lockProvider
        )
    }
}
