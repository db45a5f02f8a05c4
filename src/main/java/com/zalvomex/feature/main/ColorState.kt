/*
 * Maps a meetings UI state to a color resource id, giving 0 (no resource) when the state is not
 * Success.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.MeetingsUiState

import java.time.LocalTime

internal fun colorState(
    time: LocalTime,
    meetingsUiState: MeetingsUiState
): Int {
    return if (meetingsUiState is MeetingsUiState.Success) {
        // A meeting about to start or end takes precedence, so this color wins even while a
        // current meeting exists.
        if (meetingsUiState.nextSoon || meetingsUiState.endSoon) {
            com.zalvomex.core.common.R.color.colorReleasedSoon
        } else {
            if (meetingsUiState.current != null) {
                com.zalvomex.core.common.R.color.colorReserved
            } else {
                com.zalvomex.core.common.R.color.colorFree
            }
        }
    } else {
        0
    }
}
