/*
 * Emits Unit at once and again after each period; the loop never finishes and stops only when an
 * exception such as cancellation escapes.
 */
package com.zalvomex.feature.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits every [period] ms
 */
internal suspend fun FlowCollector<Unit>.tick(period: Long) {
    while (true) {
        emit(Unit)
        delay(period)
    }
}
