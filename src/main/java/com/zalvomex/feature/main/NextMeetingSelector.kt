/*
 * Returns the next meeting from a Success meetings state and null for any other state; now is not
 * read.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import java.time.LocalTime

internal class NextMeetingSelector {
    suspend operator fun invoke(
        now: LocalTime,
        state: MeetingsUiState,
    ): UserMeetingsResource? = if (state is MeetingsUiState.Success) state.next else null
}
