package com.zalvomex.core.domain

import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.data.repository.UserMeetingsResourceRepository
import com.zalvomex.core.model.data.UserMeetingsResource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CreateEditMeetingUiStateUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository: UserDataRepository,
    private val userMeetingsResourceRepository: UserMeetingsResourceRepository
) {
    /**
     * Books [meeting] when it has no id yet (0, as the new-meeting screen passes it), else edits
     * the stored meeting with that id (title, start and end; stopping a meeting moves its end).
     * Emits Loading, then Success once a row was written, or Error. An edit's Success carries
     * message = true, so the screen tells the meeting's new end.
     */
    operator fun invoke(meeting: UserMeetingsResource): Flow<CreateEditMeetingUiState> {
        val isEdit = meeting.id != 0L
        val written = if (isEdit) userMeetingsResourceRepository.editMeeting(meeting)
        else userMeetingsResourceRepository.createMeeting(meeting)
        return written
            .map { ok ->
                if (ok) CreateEditMeetingUiState.Success(meeting, message = isEdit) else CreateEditMeetingUiState.Error
            }
            .onStart { emit(CreateEditMeetingUiState.Loading) }
            .catch { emit(CreateEditMeetingUiState.Error) }
            .flowOn(Dispatchers.IO)
    }
}
