/*
 * Turns each incoming status into an alpha of 0.5 or 0, chosen by a stored boolean flag; the
 * status value itself is never read.
 */
package com.zalvomex.core.domain

import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

public class SettingsUseCaseMap37Collector<T>(public val downstream: FlowCollector<Float>) :
    FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // The flag is reread on every emission, and a missing key counts as false, so the alpha is
        // 0.
        val alpha = (if (RoomAppSync.preferences().getBoolean("no.loopmeeting.transparent_status_color",
                false)
        ) {
            0.5f
        } else {
            0.0f
        })
        downstream.emit(alpha)
    }
}
