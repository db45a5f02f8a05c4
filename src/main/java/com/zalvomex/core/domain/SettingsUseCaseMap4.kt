/*
 * Presents a status flow as a Boolean flow: each collection forwards statuses to a collector that
 * reads the central-setup flag through the supplied use case.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SettingsUseCaseMap4(
    public val upstream: Flow<Status>,
    public val useCase: SettingsUseCase,
) : Flow<Boolean> {
    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SettingsUseCaseMap4Collector<Any?>(collector, useCase))
    }
}
