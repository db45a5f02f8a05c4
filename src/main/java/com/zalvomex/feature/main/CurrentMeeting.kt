/*
 * Extracts the current meeting from a meetings UI state, or null when the state is not Success or
 * holds no current meeting.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.model.data.UserMeetingsResource

import java.time.LocalTime

internal fun currentMeeting(
    time: LocalTime,
    state: MeetingsUiState
): UserMeetingsResource? {
    return if (state is MeetingsUiState.Success) {
        state.current
    } else {
        null
    }
}
