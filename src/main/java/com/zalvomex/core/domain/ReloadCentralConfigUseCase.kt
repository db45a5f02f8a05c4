/*
 * Reloads the central configuration and reports Loading, then Success or Error. The reload
 * observable is built from the device admin component, the DevicePolicyManager and the package
 * name, and the code blocks until it finishes. flowOn moves that blocking wait onto
 * Dispatchers.IO.
 */
package com.zalvomex.core.domain

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ReloadCentralConfigUseCase @Inject constructor(
    val deviceManager: IConfigurationManager,
    val deviceAdmin: IDeviceAdmin,
    val utils: IUtils,
    @ApplicationContext private val context: Context
) {
    operator fun invoke(): Flow<CentralConfigUiState> = flow {
        emit(CentralConfigUiState.Loading)
        try {
            val componentName = deviceAdmin.getComponentName(context)
            // blockingLast rethrows any stream error, and it throws NoSuchElementException if
            // nothing is emitted; both are caught and become Error.
            deviceManager.getReloadSettingsObservable(
                false,
                context,
                context.getSystemService(
                    Context.DEVICE_POLICY_SERVICE
                ) as DevicePolicyManager,
                componentName,
                context.packageName
            ).subscribeOn(Schedulers.io())
                .blockingLast()
            emit(CentralConfigUiState.Success)
        } catch (e: Exception) {
            // The Throwable itself is kept for the caller.
            emit(CentralConfigUiState.Error(e))
        }
    }.flowOn(Dispatchers.IO)
}
