/*
 * Runs a calendar server connection test with the given server type, address and credentials, and
 * reports progress as a cold flow. Each collection starts a fresh test, emits Loading first, then
 * exactly one of Success or Error.
 */
package com.zalvomex.core.domain

import android.content.Context
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.core.data.util.IUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TestLocalConfigUseCase @Inject constructor(
    val deviceManager: IConfigurationManager,
    val deviceAdmin: IDeviceAdmin,
    val utils: IUtils,
    @ApplicationContext private val context: Context
) {

    operator fun invoke(
        serverType: Int,
        serverAddress: String,
        user: String,
        password: String
    ): Flow<TestLocalConfigUiState> {
        return flow {
            emit(TestLocalConfigUiState.Loading)

            try {
                // blockingFirst waits for the first item emitted on the io scheduler. An Rx error
                // or an empty stream throws, and the catch turns that into Error.
                CalendarProvider.testConnection(serverType,serverAddress,user,password,null,null)
                    .subscribeOn(
                        Schedulers.io()
                    ).blockingFirst()

                emit(TestLocalConfigUiState.Success)
            } catch (e: Exception) {
                emit(TestLocalConfigUiState.Error(e))
            }
        }.flowOn(Dispatchers.IO)
    }
}
