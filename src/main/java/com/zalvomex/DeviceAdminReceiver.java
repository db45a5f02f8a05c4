package com.zalvomex;

import android.content.ComponentName;
import android.content.Context;

/**
 * The device admin component that the manifest declares; the device owner and the kiosk policies
 * are set for it.
 */
public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {

    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), DeviceAdminReceiver.class);
    }
}
