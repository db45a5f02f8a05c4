/*
 * SyncManager backed by WorkManager: requestSync enqueues SyncWorker under SYNC_WORK_NAME, and
 * isSyncing watches the WorkInfos of that same unique work, mapped through SyncStatusFlow and
 * anyRunning. The connection, behalf-user and NFC methods return fixed values.
 */
package com.zalvomex.sync.status

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zalvomex.core.data.util.NfcBehalfState
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.sync.workers.SyncWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOf

/**
 * Implementation of [SyncManager] that uses [WorkManager] to sync data.
 */
class WorkManagerSyncManager @Inject constructor(
    @ApplicationContext private val context: Context
) : SyncManager {

    override fun isConnected(): Flow<Boolean> {
        return flowOf(true)
    }

    override fun isSyncing(): Flow<Status> {
        return syncStatus
    }

    /**
     * KEEP leaves a pending or running job under this name in place, so repeated requests do not
     * stack; data is not used.
     */
    override fun requestSync(data: Any?) {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniqueWork(
            SYNC_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            SyncWorker.startUpSyncWork(),
        )
    }

    override suspend fun testConnection(): String {
        return "OK"
    }

    override fun getBehalfUser(): Flow<NfcBehalfState> {
        return flowOf(NfcBehalfState.Loading)
    }

    override suspend fun checkNfcSerial(nfcSerial: String?): NfcSerialResponse? {
        return null
    }

    /**
     * Built once per instance; conflate lets a slow collector skip intermediate statuses and see
     * only the latest.
     */
    private val syncStatus =
        WorkManager.getInstance(context)
            .getWorkInfosForUniqueWorkFlow(SYNC_WORK_NAME)
            .let(::SyncStatusFlow)
            .conflate()
}

/**
 * Example: [ENQUEUED, RUNNING] gives Syncing, [SUCCEEDED] gives Idle, and an empty list gives
 * Idle.
 */
internal fun List<WorkInfo>.anyRunning() =
    if (isEmpty()) Status.Idle
    else if (any { it.state == WorkInfo.State.RUNNING }) Status.Syncing()
    else Status.Idle
