/*
 * Singleton executor that adapts the result of Synchronization.clearTempMeetings() to an RxJava
 * Observable through Observable.wrap, which accepts any ObservableSource.
 */
package com.zalvomex.sync.status

import com.zalvomex.Synchronization
import com.zalvomex.core.model.data.RoomResource
import io.reactivex.Observable

object DefaultClearTempMeetingsExecutor : ClearTempMeetingsExecutor {
    override fun execute(): Observable<RoomResource> {
        return Observable.wrap(Synchronization.clearTempMeetings())
    }
}
