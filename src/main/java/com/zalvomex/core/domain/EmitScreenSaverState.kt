/*
 * Unpacks the user delay and the per-day working hours. With no working days it emits false once
 * and ends; otherwise it passes on everything screenSaverFlow emits.
 */
package com.zalvomex.core.domain

import java.time.DayOfWeek
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Boolean>.emitScreenSaverState(
    useCase: SetSettingsUseCase,
    state: Pair<Long, Map<DayOfWeek, Pair<Long, Long>>>
) {
    val userDelay = state.first
    val currentWorkingHours = state.second
    if (currentWorkingHours.isEmpty()) emit(false)
    else emitAll(screenSaverFlow(useCase, currentWorkingHours, userDelay))
}
