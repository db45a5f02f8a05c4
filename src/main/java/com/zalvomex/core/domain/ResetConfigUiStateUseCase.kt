/*
 * Resets stored configuration as a cold flow that runs on the IO dispatcher. Each collection emits
 * Loading, applies the editor returned by utils, and clears the room, meeting and restriction
 * tables in that order. It then reruns startup and emits Success after a one-second pause, or
 * emits Error with the caught exception.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.IUtils
import com.zalvomex.model.repository.MeetingRepository
import com.zalvomex.model.repository.RestrictionRepository
import com.zalvomex.model.repository.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ResetConfigUiStateUseCase @Inject constructor(
    private val utils: IUtils,
    val startUpUseCase: StartUpUseCase,
) {
    operator fun invoke(): Flow<ResetConfigUiState> = flow {
        emit(ResetConfigUiState.Loading) // Emit loading before starting the operation

        val roomRepository = RoomRepository()
        val meetingRepository = MeetingRepository()
        val permissionRepository = RestrictionRepository()

        try {
            utils.getClearPrefferencesEditor(false).apply()

            // Each blockingAwait holds the IO thread until that table finishes, so a failure
            // throws into the catch below and skips every later step.
            roomRepository.clearTable().blockingAwait()
            meetingRepository.clearTable().blockingAwait()
            permissionRepository.clearTable().blockingAwait()

            startUpUseCase.start()

            delay(1000)
            emit(ResetConfigUiState.Success) // Emit success when done
        } catch (e: Exception) {
            emit(ResetConfigUiState.Error(e)) // Handle and emit the error
        }
    }.flowOn(Dispatchers.IO)
}
