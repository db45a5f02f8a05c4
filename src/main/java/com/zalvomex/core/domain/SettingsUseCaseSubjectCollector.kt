/*
 * On every Status it emits the show-subject preference, read anew each time. It defaults to true
 * when the key is absent.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

class SettingsUseCaseSubjectCollector constructor(
    private val collector:  FlowCollector<Boolean>,
    private val useCase: SettingsUseCase
) : FlowCollector<Status> {
    override suspend fun emit(value: Status)= collector.emit(
        useCase.preferences.getBoolean("no.loopmeeting.show_meeting_subject", true))
}
