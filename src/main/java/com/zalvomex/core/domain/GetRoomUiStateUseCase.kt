/*
 * Turns the repository's room stream for a query into UI states: the source runs on the IO
 * dispatcher, asResult wraps its values, and the three result cases map one-to-one to Loading,
 * Success carrying the room, and Error.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.result.Result
import com.zalvomex.core.result.asResult

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetRoomUiStateUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository: UserDataRepository,
) {
    operator fun invoke(roomResourceQuery: RoomResourceQuery): Flow<RoomUiState> {

        // flowOn sits before asResult, so only the repository upstream moves to IO; the wrapping
        // and mapping run in the collector's context.
        return roomResourceRepository.getRoom(roomResourceQuery).flowOn(Dispatchers.IO).asResult().map { result ->
            when (result) {
                is Result.Loading -> RoomUiState.Loading
                is Result.Success -> RoomUiState.Success(
                    room = result.data
                )

                is Result.Error -> RoomUiState.Error
            }
        }
    }


}
