/*
 * States for creating or editing a meeting: Success carries the loaded meeting and a message flag
 * that defaults to false, while the other objects carry no data.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.model.data.UserMeetingsResource

sealed interface CreateEditMeetingUiState {
    data object Loading : CreateEditMeetingUiState
    data class Success(val meetingResource: UserMeetingsResource, val message: Boolean = false) :
        CreateEditMeetingUiState

    data object Error : CreateEditMeetingUiState
    data object Idle : CreateEditMeetingUiState
    data object AskPin : CreateEditMeetingUiState
    data object AskReboot : CreateEditMeetingUiState
    data object PinMismatch : CreateEditMeetingUiState
}
