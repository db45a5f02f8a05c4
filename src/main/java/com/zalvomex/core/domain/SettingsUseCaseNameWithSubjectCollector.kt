/*
 * For each Status it emits the show-name-with-subject preference. The value is read on every
 * emission and defaults to true when unset.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseNameWithSubjectCollector constructor(
    private val collector:  FlowCollector<Boolean>,
    private val useCase: SettingsUseCase
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) =
        collector.emit(useCase.preferences.getBoolean("no.loopmeeting.show_meeting_name_with_subject", true))
}
