/*
 * Runs local setup for a calendar server as a Flow on the IO dispatcher that emits Loading, then
 * Success or Error. It stages the server settings in a preferences editor, empties the room,
 * meeting and restriction tables, synchronizes and saves the server's rooms, and then polls the
 * local store until rooms appear. Only when a room is found are the settings and that room's email
 * written together and the start-up use case started. Any exception on the way becomes an Error
 * state.
 */
package com.zalvomex.core.domain

import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.Synchronization
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.model.repository.MeetingRepository
import com.zalvomex.model.repository.RestrictionRepository
import com.zalvomex.model.repository.RoomRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LocalConfigUseCase @Inject constructor(
    val deviceManager: IConfigurationManager,
    val deviceAdmin: IDeviceAdmin,
    val utils: IUtils,
    private val startUpUseCase: StartUpUseCase,
    @ApplicationContext private val context: Context,
    ) {
    operator fun invoke(serverType: Int, serverAddress: String, user : String, password : String): Flow<LocalConfigUiState> = flow {
        emit(LocalConfigUiState.Loading)

        try {
            //update preferences and room restrictions

            val preferences = utils.preferences()

            // The editor is committed only by the apply() at the end, so if any later step throws,
            // none of these settings are written.
            val editor = preferences.edit()
                .putInt("no.loopmeeting.server_type", serverType)
                .putString("no.loopmeeting.calendar_server", serverAddress)
                .putString("no.loopmeeting.calendar_username", user)
                .putString("no.loopmeeting.calendar_password", password)
                .apply {
                    putBoolean("no.loopmeeting.all_multi_rooms",false)
                    putBoolean("no.loopmeeting.setup_completel",true)
                }

                val roomRepository = RoomRepository()
                val meetingRepository = MeetingRepository()
                val restrictionRepository = RestrictionRepository()

                // Wraps the three blocking clears so they run on the IO scheduler; blockingGet
                // waits for all of them, and a failing clear throws into the catch below.
                Single.just(0)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        roomRepository.clearTable().blockingAwait()
                        meetingRepository.clearTable().blockingAwait()
                        restrictionRepository.clearTable().blockingAwait()
                        Single.just(Any())
                    }
                    .blockingGet()

                // blockingFirst blocks until the first result comes through the save composer,
                // before the local store is polled.
                Synchronization.rooms(
                    serverType,
                    serverAddress,
                    user,
                    password,
                    null,
                    null
                ) {

                }
                    .observeOn(Schedulers.io())
                    .compose(Synchronization.getRoomListSaveComposer())
                    .blockingFirst()

                // Wait up to ten tries, one second apart, for the synchronized rooms to show up locally
                val rooms = runBlocking {
                    var found: List<RoomResource> = emptyList()
                    for (i in 0 until 10) {
                        val result = roomRepository.getLocalRooms()
                            .subscribeOn(Schedulers.io())
                            .blockingGet()
                        if (result.isNotEmpty()) {
                            found = result
                            break
                        }
                        // No delay follows the tenth try, so at most nine seconds are spent
                        // waiting.
                        if (i < 9) delay(1000)
                    }
                    // If every try comes back empty, this is thrown and caught below, emitting
                    // Error.
                    if (found.isEmpty()) throw Exception("No rooms found")
                    found

                }

                // Save the room in the preferences
                editor
                    .putString("no.loopmeeting.room_email",rooms.first().exchangeEmail)
                    .apply()

                startUpUseCase.start()
                emit(LocalConfigUiState.Success)
            } catch (e: Exception) {
                emit(LocalConfigUiState.Error(e))
            }
    }.flowOn(Dispatchers.IO)
}
