package com.zalvomex.core.domain

import com.zalvomex.core.data.repository.MeetingResourceQuery
import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.data.repository.UserMeetingsResourceRepository
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.core.result.Result
import com.zalvomex.core.result.asResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

class GetMeetingsUiStateUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository: UserDataRepository,
    private val userMeetingsResourceRepository: UserMeetingsResourceRepository
) {
    operator fun invoke(roomEmail: String): Flow<MeetingsUiState> {
        // flatMapLatest cancels the previous room's meeting flow when a new room emission
        // arrives, so meetings always follow the latest room. apply changes
        // the repository's meeting objects in place.
        val newsStream = roomResourceRepository.getRoom(
            RoomResourceQuery(
                filterRoomEmail = roomEmail
            )
        ).flatMapLatest { roomResource ->
            userMeetingsResourceRepository.observeAll(
                MeetingResourceQuery(
                    filterRoomsIds = setOf(roomResource.id.toString())
                )
            ).map { userMeetings ->
                // Attach the room to every meeting found for it
                userMeetings.map { userMeeting -> userMeeting.apply { room = roomResource } }
            }
        }

        return flow(newsStream)
    }

    /**
     * Whether an unconfirmed [meeting] is still to be released once its confirm timeout passed:
     * the room is known, the meeting is its own (when it names a room) and it has not ended.
     */
    fun shouldCancelCheck(meeting: UserMeetingsResource, roomUiState: RoomUiState): Boolean =
        roomUiState is RoomUiState.Success &&
            (meeting.room == null || meeting.room?.id == roomUiState.room.id) &&
            meeting.end > System.currentTimeMillis()

    /**
     * Skips the room lookup, so meetings from this overload are not given a room.
     */
    operator fun invoke(
        meetingResourceQuery: MeetingResourceQuery
    ): Flow<MeetingsUiState> {
        val newsStream = userMeetingsResourceRepository.observeAll(meetingResourceQuery)
        return flow(newsStream)
    }

    /**
     * Everything upstream, including the room lookup in the roomEmail overload, runs on
     * Dispatchers.IO.
     */
    private fun flow(newsStream: Flow<List<UserMeetingsResource>>): Flow<MeetingsUiState> {
        return newsStream.flowOn(Dispatchers.IO).asResult().map { result ->
            when (result) {
                is Result.Success -> MeetingsUiState.Success(result.data)
                is Result.Loading -> MeetingsUiState.Loading
                is Result.Error -> MeetingsUiState.Error
            }
        }
    }
}

/**
 * atStartOfDay picks the first valid time of the date, which is not midnight when a
 * daylight-saving gap skips it.
 */
infix fun LocalDateTime.startOfDay(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime =
    toJavaLocalDateTime().toLocalDate().atStartOfDay(zoneId)

/**
 * Last nanosecond of the date, so an inclusive range ending here covers the whole day.
 */
infix fun LocalDateTime.endOfDay(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime =
    toJavaLocalDateTime().toLocalDate()
        .atTime(23, 59, 59, 999999999).atZone(zoneId)
