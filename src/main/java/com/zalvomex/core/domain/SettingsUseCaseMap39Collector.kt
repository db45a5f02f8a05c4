/*
 * Emits the stored theme URL once per incoming status, rereading preferences each time; the status
 * value is never inspected.
 */
package com.zalvomex.core.domain

import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

public class SettingsUseCaseMap39Collector<T>(public val downstream: FlowCollector<String>) :
    FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // Null or missing entries become an empty string.
        val url = RoomAppSync.preferences().getString("no.loopmeeting.theme_url", "") ?: ""
        downstream.emit(url)
    }
}
