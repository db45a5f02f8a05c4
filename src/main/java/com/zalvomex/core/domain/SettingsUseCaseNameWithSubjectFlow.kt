/*
 * Builds a Boolean flow from a Status flow. Each collect call collects upstream anew through the
 * name-with-subject collector, so each Status yields one current preference.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseNameWithSubjectFlow constructor(
    private val upstream: Flow<Status>,
    private val useCase: SettingsUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            SettingsUseCaseNameWithSubjectCollector(collector, useCase)
        )
    }
}
