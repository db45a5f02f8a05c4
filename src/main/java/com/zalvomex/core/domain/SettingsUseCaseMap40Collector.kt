/*
 * Emits the stored background tint for every status, converted to a fraction and reread each time;
 * the status value itself is not read.
 */
package com.zalvomex.core.domain

import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

public class SettingsUseCaseMap40Collector<T>(public val downstream: FlowCollector<Float>) :
    FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // Stored as a percentage, emitted as a 0..1 fraction
        val tint = (RoomAppSync.preferences().getInt("no.loopvisit.background_tint", 0).toFloat() / 100.0f)
        // Example: a stored 40 emits 0.4, and a missing key emits 0.
        downstream.emit(tint)
    }
}
