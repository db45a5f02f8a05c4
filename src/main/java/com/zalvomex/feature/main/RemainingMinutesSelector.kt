/*
 * Returns the remaining minutes from a Success meetings state and 0 otherwise; now is not read.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.MeetingsUiState
import java.time.LocalTime

internal class RemainingMinutesSelector {
    suspend operator fun invoke(
        now: LocalTime,
        state: MeetingsUiState,
    ) = if (state is MeetingsUiState.Success) state.remainingMinutes else 0L
}
