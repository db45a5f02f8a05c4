package com.zalvomex.core.domain

import com.zalvomex.IDeviceAdmin
import com.zalvomex.PreferenceKeys
import com.zalvomex.core.analytics.AnalyticsEvent
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.RouterException
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.sync.status.RealtimeSyncController
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ActivationUseCase @Inject constructor(
    private val utils: IUtils,
    private val deviceAdmin: IDeviceAdmin,
    private val syncManager: SyncManager,
    private val analyticsHelper: AnalyticsHelper,
    private val realtimeController: RealtimeSyncController,
) {
    /**
     * Tries [licenseKey] with the central server: the key is left as the activation attempt that
     * the next connection sends instead of the stored key, and the connection is restarted. The
     * server's next answer decides: a licence still needed is an Error carrying the key, any other
     * state a Success (the screen then stores the key).
     */
    operator fun invoke(licenseKey: String): Flow<ActivationUiState> = flow {
        emit(ActivationUiState.Loading)
        utils.preferences().edit().putString(PreferenceKeys.ACTIVATION_ATTEMPT, licenseKey).apply()
        analyticsHelper.logEvent(AnalyticsEvent(type = "licence_activation"))
        val before = syncManager.isSyncing().first()
        realtimeController.start()
        val answer = syncManager.isSyncing()
            .filter { it != before } // each published state carries its own time
            .filterIsInstance<Status.Syncing>()
            .map { it.data }
            .first { it !is SyncState.Idle }
        emit(
            if (answer is SyncState.NeedLicense) {
                ActivationUiState.Error(licenseKey, answer.error ?: RouterException("licence refused", 0))
            } else {
                ActivationUiState.Success
            }
        )
    }.flowOn(Dispatchers.IO)
}
