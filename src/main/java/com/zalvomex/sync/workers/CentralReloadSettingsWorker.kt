/*
 * Runs as a WorkManager coroutine job that reloads the device settings once by blocking on the
 * configuration manager's reload observable. It first compares the current minute of the day with
 * the stored working-hours window. Only outside that window does it pass the device admin
 * component and the DevicePolicyManager to the reload. Exceptions are swallowed, so the job
 * reports success.
 */
package com.zalvomex.sync.workers

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import androidx.tracing.traceAsync
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.IUpdateManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.network.Dispatcher
import com.zalvomex.core.network.NiaDispatchers
import com.zalvomex.sync.initializers.syncForegroundInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * WorkManager supplies the context and parameters through assisted injection, and the other
 * collaborators come from the Hilt graph.
 */
class CentralReloadSettingsWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val utils: IUtils,
    val deviceManager: IConfigurationManager,
    val deviceAdmin: IDeviceAdmin,
    val updateManager: IUpdateManager,
    @Dispatcher(NiaDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, workerParams) {


    /**
     * WorkManager asks for this when the work has to run in the foreground.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = appContext.syncForegroundInfo()

    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        traceAsync("Sync", 0) {
            try {
                val cal = utils.makeCalendar()
                // This is the minute of the day, so 14:05 gives 14 * 60 + 5 = 845.
                val min = TimeUnit.HOURS.toMinutes(cal[Calendar.HOUR_OF_DAY].toLong()) + cal[Calendar.MINUTE]
                val start: Long = utils.preferences().getLong("no.loopmeeting.working_hours_start", 510)
                val end: Long = utils.preferences().getLong("no.loopmeeting.working_hours_end", 1020)
                // Both bounds are inclusive, so with the defaults of 510 and 1020 the window runs
                // from 08:30 to 17:00; if start is after end, no minute counts.
                val activeWorkday: Boolean = start <= min && min <= end
                // Outside working hours the reload gets the device admin component and policy manager
                val adminComponent: ComponentName? = if (activeWorkday) null else deviceAdmin.getComponentName(appContext)
                val manager: DevicePolicyManager? = if (activeWorkday) null else appContext.getSystemService(
                    Context.DEVICE_POLICY_SERVICE,
                ) as DevicePolicyManager
                // blockingLast holds the IO thread until the observable completes, and throws if
                // it errors or emits nothing; either case lands in the catch.
                deviceManager.getReloadSettingsObservable(false, appContext, manager, adminComponent, appContext.packageName)
                    .subscribeOn(Schedulers.io()).blockingLast()
            } catch (ignore: Exception) {
            }
            // Reached both after completion and after a caught Exception, so WorkManager does not
            // schedule a retry.
            Result.success()
        }
    }
}
