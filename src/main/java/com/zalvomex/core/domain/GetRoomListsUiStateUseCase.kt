/*
 * Turns the repository's room stream into UI state for the room list names. The repository flow is
 * collected on the IO dispatcher before it is wrapped into results. Loading and Error map straight
 * onto the matching states. Each successful emission becomes the distinct names of the lists that
 * the rooms belong to.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.result.Result
import com.zalvomex.core.result.asResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetRoomListsUiStateUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository: UserDataRepository
) {
    operator fun invoke(): Flow<RoomListsUiState> =
        roomResourceRepository.getRooms().flowOn(Dispatchers.IO).asResult().map { result ->
            when (result) {
                is Result.Success -> {
                    val list: MutableList<String> = mutableListOf()
                    result.data.forEach { room ->
                        list.add(room.roomList ?: "")
                    }
                    // A room without a list adds an empty string, and distinct keeps the
                    // first-seen order, so rooms with lists "A", null, "A" yield ["A", ""].
                    RoomListsUiState.Success(list.distinct().ifEmpty { emptyList() })
                }
                is Result.Loading -> RoomListsUiState.Loading
                is Result.Error -> RoomListsUiState.Error
            }
        }
}
