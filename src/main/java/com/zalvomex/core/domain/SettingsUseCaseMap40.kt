/*
 * Presents a status flow as a Float flow, emitting the stored background tint fraction for each
 * status received.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SettingsUseCaseMap40(public val upstream: Flow<Status>) : Flow<Float> {
    public override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(SettingsUseCaseMap40Collector<Any?>(collector))
    }
}
