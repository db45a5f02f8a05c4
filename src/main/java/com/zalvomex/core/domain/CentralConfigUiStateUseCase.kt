package com.zalvomex.core.domain

import com.zalvomex.IConfigurationManager
import com.zalvomex.core.data.util.IUtils
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CentralConfigUiStateUseCase @Inject constructor(
    private val deviceManager: IConfigurationManager,
    private val utils: IUtils,
    private val startUpUseCase: StartUpUseCase,
) {
    /**
     * Central setup with a configuration [code]: the central server's configuration for it is
     * downloaded, its install password must equal [installPassword], then it is applied (checking
     * the calendar server when [verify]) and the device's work is started again. A failed download
     * is a ConnectionError, an empty answer a NotJsonError, a wrong password a PasswordError.
     */
    operator fun invoke(code: String, installPassword: String, verify: Boolean): Flow<CentralConfigUiState> = flow {
        emit(CentralConfigUiState.Loading)
        try {
            val response = deviceManager.downloadConfiguration(code).blockingFirst()
            if (!response.isSuccessful) throw CentralConfigException(CentralConfigError.ConnectionError)
            val config = response.body() ?: throw CentralConfigException(CentralConfigError.NotJsonError)
            if (config.optString("install_password") != installPassword) {
                throw CentralConfigException(CentralConfigError.PasswordError)
            }
            val roomEmail = utils.preferences().getString("no.loopmeeting.room_email", "") ?: ""
            Observable.just(config).compose(utils.getReloadConfigComposer(verify, roomEmail, code)).blockingLast()
            startUpUseCase.start()
            emit(CentralConfigUiState.Success)
        } catch (e: CentralConfigException) {
            emit(CentralConfigUiState.Error(e))
        } catch (e: Exception) {
            emit(CentralConfigUiState.Error(e))
        }
    }.flowOn(Dispatchers.IO)
}
