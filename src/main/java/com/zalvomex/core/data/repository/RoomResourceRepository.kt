/*
 * Contract for reading rooms as flows and for a suspending clearing-state update that reports its
 * outcome as a Boolean.
 */
package com.zalvomex.core.data.repository

import com.zalvomex.core.model.data.RoomResource
import kotlinx.coroutines.flow.Flow

interface RoomResourceRepository {
    fun getRoom(roomResourceQuery: RoomResourceQuery): Flow<RoomResource>
    fun getRooms(): Flow<List<RoomResource>>
    suspend fun updateRoomClearingState(room: RoomResource, state: Boolean)
    : Boolean
}
