package com.zalvomex.feature.main

import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlin.coroutines.coroutineContext
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

val defaultMinuteTicker: Flow<LocalTime> = flow {
    emit(LocalTime.now())
    while (coroutineContext.isActive) {
        val now = LocalTime.now()
        val next = now
            .truncatedTo(ChronoUnit.MINUTES)
            .plusMinutes(1)
        val millis = ChronoUnit.MILLIS.between(now, next).coerceAtLeast(1L)
        delay(millis)
        emit(LocalTime.now())
    }
}
