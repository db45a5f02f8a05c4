/*
 * Declares one contract for syncing a room between two days, with the result delivered as an
 * RxJava stream.
 */
package com.zalvomex.sync.status

import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.core.data.util.RoomLockProvider
import com.zalvomex.core.model.data.RoomResource
import io.reactivex.Observable
import java.util.Calendar

interface SyncExecutor {

    /**
     * The lockProvider type is nullable, so implementations must accept null.
     */
    fun syncRoom(
        room: RoomResource,
        startDay: Calendar,
        endDay: Calendar,
        calendarProvider: CalendarProvider,
        lockProvider: RoomLockProvider?
    ): Observable<RoomResource>
}
