/*
 * Emits Unit now, then every period milliseconds, until the collector is cancelled.
 */
package no.sollelia

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.tickFlow(period: Long) {
    emit(Unit) // emit immediately
    while (true) {
        delay(period)
        emit(Unit)
    }
}
