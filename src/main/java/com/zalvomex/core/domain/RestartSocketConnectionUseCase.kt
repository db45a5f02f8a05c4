/*
 * Restarts the realtime sync connection as a cold flow on the IO dispatcher. Each collection emits
 * Loading, may remove the stored room id preference, stops and then starts the controller, and
 * ends with Success or Error.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.IUtils
import com.zalvomex.sync.status.RealtimeSyncController
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RestartSocketConnectionUseCase @Inject constructor(
    private val utils: IUtils,
    private val realtimeController: RealtimeSyncController,
) {
    operator fun invoke(dropStoredRoomId: Boolean = true): Flow<RestartSocketStatus> =
        flow {
            emit(RestartSocketStatus.Loading)

            try {
                // This defaults to true, so callers pass false to keep the stored room id across
                // the restart.
                if (dropStoredRoomId) {
                    utils.preferences().edit().remove("no.loopmeeting.room_id").apply()
                }

                realtimeController.stop(reason = "reload_settings_stop")
                realtimeController.start()
                emit(RestartSocketStatus.Success)
            } catch (error: Throwable) {
                emit(RestartSocketStatus.Error(error))
            }
        }.flowOn(Dispatchers.IO)
}
