/*
 * Updates a room's clearing state by passing the room and flag to RoomResourceRepository and
 * returning its Boolean unchanged. It suspends, so it must be called from a coroutine.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.model.data.RoomResource
import javax.inject.Inject

class UpdateRoomClearingStateUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository:UserDataRepository
) {
    suspend operator fun invoke(
        room: RoomResource,
        state: Boolean
    ): Boolean {
        return roomResourceRepository.updateRoomClearingState(
            room = room,
            state = state,
        )
    }
}
