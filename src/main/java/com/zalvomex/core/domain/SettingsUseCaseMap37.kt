package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each status update to 0.5 when the transparent status colour setting is on, otherwise 0.
 */
public class SettingsUseCaseMap37(public val upstream: Flow<Status>) : Flow<Float> {
    public override suspend fun collect(collector: FlowCollector<Float>) {
        // One Float per upstream status, in the same order; collection ends when the upstream
        // completes.
        upstream.collect(SettingsUseCaseMap37Collector<Any?>(collector))
    }
}
