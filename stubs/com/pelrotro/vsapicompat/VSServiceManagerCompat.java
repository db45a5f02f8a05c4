// Stand-in for the display vendor's vsapicompat service lookup (a device SDK, not served): it hands
// on to the vsapi stand-in, which serves every call of the newest API version the compat layer knows.
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSServiceManagerCompat {
    public static final VSVersion VERSION_1_2_0 = new VSVersion(1, 2, 0);
    public static final VSVersion VERSION_1_4_0 = new VSVersion(1, 4, 0);
    public static final VSVersion VERSION_1_6_0 = new VSVersion(1, 6, 0);
    public static final VSVersion VERSION_1_8_0 = new VSVersion(1, 8, 0);
    public static final VSVersion VERSION_1_9_0 = new VSVersion(1, 9, 0);
    public static final VSVersion VERSION_1_10_0 = new VSVersion(1, 10, 0);
    public static final VSVersion VERSION_1_11_0 = new VSVersion(1, 11, 0);
    public static final VSVersion VERSION_1_11_2 = new VSVersion(1, 11, 2);
    public static final VSVersion VERSION_1_13_0 = new VSVersion(1, 13, 0);
    public static final VSVersion DEVICE_VERSION = VERSION_1_13_0;

    public static Object getService(Context context, String name) {
        return VSServiceManager.getService(context, name);
    }
}
