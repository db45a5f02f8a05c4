/*
 * Abstraction for clearing old meetings, emitting Int values through an RxJava Observable.
 */
package com.zalvomex.sync.status

import io.reactivex.Observable

interface ClearOldMeetingsExecutor {
    fun execute(): Observable<Int>
}
