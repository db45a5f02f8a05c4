/*
 * Singleton executor that builds a new MeetingRepository on every call and returns that
 * repository's clearOldMeetings stream.
 */
package com.zalvomex.sync.status

import com.zalvomex.model.repository.MeetingRepository
import io.reactivex.Observable

object DefaultClearOldMeetingsExecutor : ClearOldMeetingsExecutor {
    override fun execute(): Observable<Int> {
        return MeetingRepository().clearOldMeetings()
    }
}
