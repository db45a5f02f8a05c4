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

class GetAllRoomsUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository: UserDataRepository
) {
    /**
     * The rooms as the database holds them, read on IO; each change of the table emits again.
     */
    operator fun invoke(): Flow<AllRoomsUiState> =
        roomResourceRepository.getRooms().flowOn(Dispatchers.IO).asResult().map { result ->
            when (result) {
                is Result.Success -> AllRoomsUiState.Success(result.data)
                is Result.Loading -> AllRoomsUiState.Loading
                is Result.Error -> AllRoomsUiState.Error
            }
        }
}
