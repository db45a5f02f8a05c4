package com.zalvomex.feature.multi

import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

// Emits the current time immediately, then at the start of every minute.
fun createDefaultMinuteTickFlow(): Flow<Long> = flow {
    emit(System.currentTimeMillis())
    while (currentCoroutineContext().isActive) {  // Stop emitting time when not active.
        val now = LocalTime.now()
        // Truncating then adding a minute lands on the next minute boundary.
        val nextMinuteStart = now.truncatedTo(ChronoUnit.MINUTES).plusMinutes(1)
        // E.g. at 10:15:42.300 the wait is 17,700 ms.
        val delayMillis = ChronoUnit.MILLIS.between(now, nextMinuteStart)
        delay(delayMillis)
        emit(System.currentTimeMillis())
    }
}
