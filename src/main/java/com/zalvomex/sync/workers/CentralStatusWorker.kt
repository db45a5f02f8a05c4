/*
 * Gathers this device's status and sends one report per run through reportStatus, but only when a
 * conference code is stored in preferences. Values from preferences, the app, the build, the
 * database file, deviceAdmin and the first connection state from calendarManager are packed into
 * one StatusInfo. The work runs on the injected IO dispatcher inside a trace section, and any
 * exception while gathering or reporting is swallowed, so each run ends in success.
 */
package com.zalvomex.sync.workers

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.tracing.Trace
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.network.Dispatcher
import com.zalvomex.core.network.NiaDispatchers
import com.zalvomex.model.StatusInfo
import com.zalvomex.sync.initializers.syncForegroundInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class CentralStatusWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val utils: IUtils,
    val deviceAdmin: IDeviceAdmin,
    val deviceManager: IConfigurationManager,
    val calendarManager: ICalendarSyncManager,
    @Dispatcher(NiaDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * WorkManager asks for this when the work must run in the foreground; the notification comes
     * from the shared syncForegroundInfo extension.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return appContext.syncForegroundInfo()
    }

    override suspend fun doWork(): Result =
        withContext(ioDispatcher) {
            // The section name and cookie must match the end call in the finally block, which
            // closes the section even when the body throws.
            Trace.beginAsyncSection("Sync", 0)
            try {
                try {
                    val confCode: String? =
                        utils.preferences()
                            .getString("no.loopmeeting.conf_code", "")
                    // TextUtils.isEmpty is true for both null and the empty default, so with no
                    // stored conference code nothing is reported and the run still succeeds.
                    if (!TextUtils.isEmpty(confCode)) {
                        val licenseKey: String? =
                            utils.preferences()
                                .getString("no.loopmeeting.licence_key", null)
                        val appVersion = RoomAppSync.getAppVersion()
                        val androidVersion = Build.VERSION.SDK_INT
                        val dbPath = appContext.getDatabasePath("new_database")
                        // File.length gives 0 for a missing file, so a device without this
                        // database reports "0".
                        val dbFileSize = dbPath.length().toString()
                        val macAddress: String = deviceAdmin.getMacAddress(0)
                        //IP address
                        val ipAddress: String = deviceAdmin.getIPAddress()
                        // check if connection is ok online/offline
                        calendarManager.isConnected().first().let { connectionFlag ->
                            val info = StatusInfo(
                                RoomAppSync.getDeviceUUID(),
                                confCode,
                                appVersion,
                                androidVersion.toString(),
                                if (connectionFlag) "online" else "offline",
                                licenseKey,
                                dbFileSize,
                                macAddress,
                                ipAddress
                            )
                            // One report with the current connection state; it waits for the first
                            // reply from reportStatus.
                            deviceManager.reportStatus(info).blockingFirst()
                        }
                    }
                } catch (ignored: Exception) {
                }

                // Reached whether or not the report went out, since the inner catch absorbs every
                // Exception, so a failed report is not retried by WorkManager.
                Result.success()
            } finally {
                Trace.endAsyncSection("Sync", 0)
            }
        }
}
