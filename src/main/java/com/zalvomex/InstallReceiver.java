/*
 * Listens for the broadcast sent when this app's own package has been replaced, and then asks the
 * device admin to relaunch the app. The receiver is not field-injected, so on each matching
 * broadcast it pulls its dependencies from Hilt entry points on the application context.
 */
package com.zalvomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.core.data.di.UtilsEntryPoint;
import com.zalvomex.core.data.util.IUtils;

import dagger.hilt.android.EntryPointAccessors;

public class InstallReceiver extends BroadcastReceiver {

    private IDeviceAdmin deviceAdmin;
    private IUtils utils;

    private UpdateManager updateManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null one, is ignored.
        if (intent.getAction() != null && Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            Log.d("TEST333", "onReceive: ACTION_MY_PACKAGE_REPLACED");

            // fromApplication needs the application context to reach the app-level component, so
            // the receiver's context is not used directly.
            DeviceAdminEntryPoint entryPoint = 
                EntryPointAccessors.fromApplication(context.getApplicationContext(), 
                    DeviceAdminEntryPoint.class);
            deviceAdmin = entryPoint.deviceAdmin();
            UtilsEntryPoint utilsEntryPoint = EntryPointAccessors.fromApplication(context.getApplicationContext(),
                    UtilsEntryPoint.class);
            utils = utilsEntryPoint.utils();
            if (deviceAdmin != null) {
                deviceAdmin.relaunch(context, true);
            }
        }
    }
}
