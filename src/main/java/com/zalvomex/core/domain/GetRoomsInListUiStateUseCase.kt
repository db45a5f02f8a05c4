/*
 * Exposes, as UI state, the rooms of one list whose names match a search query, recomputed for
 * each repository emission. The repository stream runs on the IO dispatcher and is wrapped into
 * results. Loading and Error map directly onto the matching states.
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

/**
 * get list of all office rooms, filter them by provided roomList and query
 * return list of filtered rooms (names only)
 */
class GetRoomsInListUiStateUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository: UserDataRepository
) {
    operator fun invoke(query: String, roomList: String): Flow<RoomsInListUiState> =
        roomResourceRepository.getRooms().flowOn(Dispatchers.IO).asResult().map { result ->
            when (result) {
                is Result.Success -> {
                    // List membership is an exact, case-sensitive comparison, so a room with a
                    // null list never matches a given list name.
                    val roomsInList =
                        result.data.filter { it.roomList == roomList }
                    RoomsInListUiState.Success(
                        roomsInList
                            .filter {
                                // The match is a case-insensitive substring test, and rooms with
                                // no name are dropped. For query "bo", the names "Board", "Lobby"
                                // and "Kitchen" give ["Board", "Lobby"]. An empty query keeps
                                // every named room in the list.
                                it.name?.lowercase()
                                    ?.contains(query.lowercase())
                                    ?: false
                            }
                            .map { it.name ?: "" }
                    )
                }
                is Result.Loading -> RoomsInListUiState.Loading
                is Result.Error -> RoomsInListUiState.Error
            }
        }
}
