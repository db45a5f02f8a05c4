/*
 * Builds SetSettingsUseCase objects: Hilt injects the shared collaborators here once, and create
 * pairs them with a coroutine scope the caller passes in, since that scope is not part of the
 * injected graph.
 */
package com.zalvomex.core.domain

import android.content.Context
import com.zalvomex.IDeviceAdmin
import com.zalvomex.IUpdateManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class SetSettingsUseCaseFactory @Inject constructor(
    val updator: IUpdateManager,
    val deviceAdmin: IDeviceAdmin,
    val utils: IUtils,
    val lockDeviceUseCase: LockDeviceUseCase,
    val syncManager: SyncManager,
    @ApplicationContext private val context: Context
){
    /**
     * Each call returns a new use case bound to the given scope, while the other dependencies are
     * the same injected instances passed through.
     */
    fun create(viewModelScope: CoroutineScope): SetSettingsUseCase {
        return SetSettingsUseCase(
            viewModelScope = viewModelScope,
            updator = updator,
            deviceAdmin = deviceAdmin,
            utils = utils,
            lockDeviceUseCase = lockDeviceUseCase,
            syncManager = syncManager,
            context = context
        )
    }
}
