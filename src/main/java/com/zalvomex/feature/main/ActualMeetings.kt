/*
 * Reads the actual meetings from a meetings UI state: only a Success state carries them, and any
 * other state yields an empty list.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.model.data.UserMeetingsResource

import java.time.LocalTime

internal fun actualMeetings(
    time: LocalTime,
    state: MeetingsUiState
): List<UserMeetingsResource> {
    return if (state is MeetingsUiState.Success) {
        state.actual
    } else {
        emptyList()
    }
}
