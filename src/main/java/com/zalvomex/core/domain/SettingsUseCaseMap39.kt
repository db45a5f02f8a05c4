package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each status update to the stored theme URL, or an empty string.
 */
public class SettingsUseCaseMap39(public val upstream: Flow<Status>) : Flow<String> {
    public override suspend fun collect(collector: FlowCollector<String>) {
        // Emits once per upstream status, even when the stored URL has not changed.
        upstream.collect(SettingsUseCaseMap39Collector<Any?>(collector))
    }
}
