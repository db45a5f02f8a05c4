/*
 * Maps each upstream WorkInfo list to a Status for the downstream collector.
 */
package com.zalvomex.sync.status

import androidx.work.WorkInfo
import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

internal class SyncStatusCollector<T>(
    private val downstream: FlowCollector<Status>,
) : FlowCollector<T> {
    /**
     * Values must be List<WorkInfo> at runtime, since each one is cast before mapping.
     */
    override suspend fun emit(value: T) =
        downstream.emit(
            (value as List<WorkInfo>)
                .anyRunning(),
        )
}
