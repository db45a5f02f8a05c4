/*
 * Builds SettingsUseCase instances for callers. create keeps one instance and hands it back while
 * it is asked for the same scope, and replaces it when the scope changes. createLocal always
 * builds a new, uncached instance wired to an in-memory SyncManager stub whose status changes only
 * when requestSync is called.
 */
package com.zalvomex.core.domain

import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.NfcBehalfState
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.sync.utils.Utils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Factory for creating and caching [SettingsUseCase] instances.
 * The instance created for the most recent [CoroutineScope] is reused while that scope stays the same.
 */
class SettingsUseCaseFactory @Inject constructor(
    private val syncManager: SyncManager,
    val utils: Utils,
    val deviceAdmin: IDeviceAdmin
) {
    /**
     * Both fields are written together in create, so the cached use case belongs to cachedScope.
     */
    private var cachedSettingsUseCase: SettingsUseCase? = null
    private var cachedScope: CoroutineScope? = null

    /**
     * Create a new [SettingsUseCase] or return a cached one if the scope has not changed.
     */
    fun create(viewModelScope: CoroutineScope): SettingsUseCase {
        // Scopes are compared with equals. Calling with scope A, then B, then A again builds three
        // instances, and each earlier one is simply dropped from the cache.
        if (cachedSettingsUseCase == null || cachedScope != viewModelScope) {
            cachedSettingsUseCase = SettingsUseCase(syncManager, utils, viewModelScope)
            cachedScope = viewModelScope
        }

        // Never null here: either the check found a cached instance or the branch just assigned
        // one.
        return cachedSettingsUseCase!!
    }

    /**
     * Create a [SettingsUseCase] that uses a locally stubbed [SyncManager].
     */
    fun createLocal(viewModelScope: CoroutineScope): SettingsUseCase {
        val localSyncManager = object : SyncManager {
            // Starts at Idle, so the use case's flows make their first reads as soon as they are
            // collected.
            private val syncStatusFlow = MutableStateFlow<Status>(Status.Idle)
            private val syncingFlow: Flow<Status> = syncStatusFlow

            private val behalfUserFlow: Flow<NfcBehalfState> = flow {
                emit(NfcBehalfState.Loading)
            }
            private val visitorCheckOutFlow: Flow<Int?> = flow {
                emit(null)
            }


            override fun isSyncing(): Flow<Status> = syncingFlow


            override fun getBehalfUser(): Flow<NfcBehalfState> = behalfUserFlow

            override fun isConnected(): Flow<Boolean> = flow {
                emit(true)
            }

            override fun requestSync(data: Any?) {
                // Each call sets a new Syncing status. Collectors see it only if it differs from
                // the current value, and the settings flows then read their values again.
                syncStatusFlow.value = Status.Syncing()
            }

            override suspend fun testConnection(): String {
                return "Test"
            }

            override suspend fun checkNfcSerial(nfcSerial: String): NfcSerialResponse {
                return NfcSerialResponse("Test", true, "")
            }

            override suspend fun requestDeliverySms(tenantId: Int): kotlin.Pair<Boolean, String> {
                return Pair(false, "Not supported")
            }

            override fun getVisitorCheckOut(): Flow<Int?> = visitorCheckOutFlow
        }

        return SettingsUseCase(
            syncManager = localSyncManager,
            utils = utils,
            viewModelScope = viewModelScope
        )
    }


}
