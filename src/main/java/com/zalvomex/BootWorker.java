/*
 * Reboots the device from a WorkManager job. doWork gathers the admin component, the policy
 * manager and the package name and hands them to reboot. That method uses the device-policy reboot
 * when the app is device owner on Android N or later, and otherwise runs reboot through su.
 */
package com.zalvomex;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class BootWorker extends Worker {
    public BootWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Synchronization.log("reboot doWork");
        final Context context = getApplicationContext();
        final ComponentName componentName = DeviceAdminReceiver.getComponentName(context);
        final DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        reboot(manager, componentName, context.getPackageName());

        return Result.success();
    }

    public static void reboot(@NonNull final DevicePolicyManager manager, final ComponentName componentName, final String packageName) {

        // DevicePolicyManager.reboot needs API 24 and device-owner rights, so both must hold
        // before it is called.
        if (manager.isDeviceOwnerApp(packageName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.reboot(componentName);
        } else {
            // A failed su call is only printed, so doWork still reports success.
            try {
                com.zalvomex.common.Runtime.suExecute(new String[]{"reboot"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
