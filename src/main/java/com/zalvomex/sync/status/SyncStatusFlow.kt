package com.zalvomex.sync.status

import androidx.work.WorkInfo
import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of [Status] that are mapped from [WorkInfo]s.
 */
internal class SyncStatusFlow(
    private val source: Flow<List<WorkInfo>>,
) : Flow<Status> {
    /**
     * Each WorkInfo list from the source becomes one Status; an empty list maps to Idle.
     */
    override suspend fun collect(collector: FlowCollector<Status>) =
        source.collect(SyncStatusCollector(collector))
}
