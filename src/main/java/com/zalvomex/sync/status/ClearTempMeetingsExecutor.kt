/*
 * Abstraction for clearing temporary meetings, emitting RoomResource values through an RxJava
 * Observable.
 */
package com.zalvomex.sync.status

import com.zalvomex.core.model.data.RoomResource
import io.reactivex.Observable

interface ClearTempMeetingsExecutor {
    fun execute(): Observable<RoomResource>
}
