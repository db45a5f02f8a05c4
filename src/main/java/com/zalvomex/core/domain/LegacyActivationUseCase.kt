/*
 * Runs the blocking RxJava device-initialization chain for the license key inside a cold Flow on
 * the IO dispatcher, emitting Loading first and then Success or a failure state.
 */
package com.zalvomex.core.domain

import com.zalvomex.IConfigurationManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LegacyActivationUseCase @Inject constructor(
    val deviceManager: IConfigurationManager
) {
    operator fun invoke(licenseKey: String, skipError: Boolean = false): Flow<ActivationUiState> = flow {
        emit(ActivationUiState.Loading)
        try {
            // blockingFirst waits for the transformer's first item, and any exception it throws
            // reaches the catch below.
            Observable.just(1)
                .subscribeOn(Schedulers.io())
                .compose(deviceManager.getInitializeDeviceTransformer(licenseKey))
                .blockingFirst()
            emit(ActivationUiState.Success)
        } catch (e: Exception) {
            // With skipError the failure becomes Idle, so no Error or license key reaches the
            // collector.
            if (skipError) {
                emit(ActivationUiState.Idle)
            } else {
                emit(ActivationUiState.Error(licenseKey, e))
            }
        }
    }.flowOn(Dispatchers.IO)
}
