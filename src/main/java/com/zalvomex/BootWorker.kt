/*
 * Reboots the device from a WorkManager job. doWork takes the IDeviceAdmin binding from the Hilt
 * application component through an entry point, so the worker needs no injected constructor, and
 * passes it the application context. The companion's reboot picks the DevicePolicyManager path
 * when it can and otherwise a root shell.
 */
package com.zalvomex

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalvomex.core.data.di.DeviceAdminEntryPoint
import dagger.hilt.android.EntryPointAccessors

class BootWorker(
    context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private var deviceAdmin: IDeviceAdmin? = null
    override fun doWork(): Result {
        applicationContext.let {
            val hiltEntryPoint = EntryPointAccessors.fromApplication(
                it.applicationContext,
                DeviceAdminEntryPoint::class.java
            )
            deviceAdmin = hiltEntryPoint.deviceAdmin()
            // Success is reported whatever reboot does, and also when no admin was obtained.
            deviceAdmin?.reboot(it)
        }

        return Result.success()
    }

    companion object {
        /**
         * Reboots at once: DevicePolicyManager.reboot needs a device-owner app on API 24 or later;
         * otherwise a root shell "reboot".
         */
        @JvmStatic
        fun reboot(manager: android.app.admin.DevicePolicyManager, componentName: android.content.ComponentName, packageName: String) {
            // Both the device-owner check and API 24 or later are needed; failing either one falls
            // through to the su command.
            if (manager.isDeviceOwnerApp(packageName) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                manager.reboot(componentName)
            } else {
                try {
                    Helpers.suExecute(arrayOf("reboot"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
