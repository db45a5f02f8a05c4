/*
 * Forwards the stored ls_url string for each status, ignoring the status itself and rereading
 * preferences every time.
 */
package com.zalvomex.core.domain

import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

public class SettingsUseCaseMap38Collector<T>(public val downstream: FlowCollector<String>) :
    FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // A missing key and a null value both emit an empty string.
        val url = RoomAppSync.preferences().getString("no.loopmeeting.ls_url", "") ?: ""
        downstream.emit(url)
    }
}
