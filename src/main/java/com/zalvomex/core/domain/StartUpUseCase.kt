/*
 * Runs the startup sequence in one call. It clears a stored room id after a version change, reads
 * the enrollment, setup and license flags, and starts or stops realtime sync from them. It then
 * schedules the email and reboot jobs, enqueues or cancels the two periodic central workers, and
 * finally starts the ANR watchdog.
 */
package com.zalvomex.core.domain

import android.content.Context
import android.util.Log

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.RoomAppSync
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.initializers.syncConstraints
import com.zalvomex.sync.status.RealtimeSyncController
import com.zalvomex.sync.workers.CentralReloadSettingsWorker
import com.zalvomex.sync.workers.CentralStatusWorker
import com.zalvomex.sync.workers.DelegatingWorker
import com.zalvomex.sync.workers.delegatedData

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class StartUpUseCase @Inject constructor(
    val utils: IUtils,
    val deviceAdmin: IDeviceAdmin,
    val deviceManager: IConfigurationManager,
    val analyticsHelper: AnalyticsHelper,
    private val realtimeController: RealtimeSyncController,
    @param:ApplicationContext private val context: Context
) {

    fun start() {
        // On LoopVisit, when the app version code has changed since the last run, drop the
        // persisted room id so the next settings pull reloads it.
        if (BuildConfig.isLoopVisit()) {
            // A missing key reads as 0, so a first run differs from any nonzero version code. For
            // example, stored 41 with current 42 drops the room id and stores 42, and the next
            // start with 42 skips this block.
            val lastVC = utils.preferences().getInt("no.loopmeeting.last_version_code", 0)
            val currentVC = BuildConfig.VERSION_CODE
            if (lastVC != currentVC) {
                Log.d("StartUpUseCase", "LoopVisit updated $lastVC -> $currentVC, dropping SOCKET_ROOM_ID to force settings reload")
                // One editor removes the room id and records the new version together. apply
                // writes asynchronously, but later reads through the same preferences see the
                // change at once.
                utils.preferences().edit().remove("no.loopmeeting.room_id").putInt("no.loopmeeting.last_version_code", currentVC).apply()
            }
        }
        val socketEnrolled = utils.preferences().getBoolean("no.loopmeeting.socket_enrolled", false)
        // This is read after the version check, so a room id removed above is already null here
        // and counts toward stopping realtime sync.
        val roomId = utils.preferences().getString("no.loopmeeting.room_id", null)
        val isCentralSetup = utils.preferences().getBoolean("no.loopmeeting.is_central_setup", false)
        val setupComplete = utils.preferences().getBoolean("no.loopmeeting.setup_completel", false)
        // Any nonzero local license counts as licensed.
        val licensed = deviceManager.getLocalLicense() != 0
        val wasConnectedOrLicensed = utils.preferences().getBoolean("no.loopmeeting.was_connected", false) || licensed

        // Realtime sync is stopped only for a completed, non-enrolled setup without a room id
        // that was connected before or is licensed; otherwise it is (re)started.
        if (!socketEnrolled && setupComplete && roomId.isNullOrEmpty() && wasConnectedOrLicensed) {
            realtimeController.stop()
        } else {
            realtimeController.start()
        }
        // Both jobs are scheduled on every start, whatever the sync and setup flags are.
        RoomAppSync.scheduleEmailSend(context)
        RoomAppSync.scheduleReboot(context)
        // Central setups run the periodic central status and settings reload workers;
        // on all other setups these workers are cancelled.
        if (isCentralSetup) {
            WorkManager.getInstance(context).run {
                // UPDATE keeps one job per unique name, so repeated starts update the existing
                // periodic work instead of adding another. This job runs every 60 minutes and the
                // reload below every 120, both under syncConstraints.
                enqueueUniquePeriodicWork("LM_central_update", ExistingPeriodicWorkPolicy.UPDATE,
                    PeriodicWorkRequestBuilder<DelegatingWorker>(60, TimeUnit.MINUTES)
                        .setConstraints(syncConstraints)
                        .setInputData(CentralStatusWorker::class.delegatedData())
                    .build())
                enqueueUniquePeriodicWork("LM_central_reload", ExistingPeriodicWorkPolicy.UPDATE,
                    PeriodicWorkRequestBuilder<DelegatingWorker>(120, TimeUnit.MINUTES)
                        .setConstraints(syncConstraints)
                        .setInputData(CentralReloadSettingsWorker::class.delegatedData())
                        .build())
            }
        } else {
            // Cancelling names that were never enqueued has no effect.
            WorkManager.getInstance(context).run {
                cancelUniqueWork("LM_central_update")
                cancelUniqueWork("LM_central_reload")
            }
        }

        deviceAdmin.startAnrWatchDog()
    }
}
