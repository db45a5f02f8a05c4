/*
 * Runs the MAC-check transformer blocking on IO, emitting Success if it yields an item and Idle
 * otherwise; no Loading state comes first.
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

class LegacyCheckFreeMacUseCase @Inject constructor(
    val deviceManager: IConfigurationManager
) {
    operator fun invoke(): Flow<ActivationUiState> = flow {
        try {
            Observable.just(1)
                .subscribeOn(Schedulers.io())
                .compose(deviceManager.getMacCheckTransformer())
                .blockingFirst()
            emit(ActivationUiState.Success)
        } catch (e: Exception) {
            // Every failure, including an empty chain that makes blockingFirst throw, maps to
            // Idle, never Error.
            emit(ActivationUiState.Idle)
        }
    }.flowOn(Dispatchers.IO)
}
