package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each status update to the stored ls_url setting, or an empty string.
 */
public class SettingsUseCaseMap38(public val upstream: Flow<Status>) : Flow<String> {
    public override suspend fun collect(collector: FlowCollector<String>) {
        // The setting is read again for every status, so repeated statuses repeat the URL.
        upstream.collect(SettingsUseCaseMap38Collector<Any?>(collector))
    }
}
