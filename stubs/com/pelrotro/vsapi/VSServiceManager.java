// Stand-in for the display vendor's vsapi (a device SDK, not served): one manager per service name
// for the whole process, null for a name it doesn't know.
package com.pelrotro.vsapi;

import android.content.Context;

public class VSServiceManager {
    private static final VSNetworkManager NETWORK = new VSNetworkManager();
    private static final VSPowerManager POWER = new VSPowerManager();
    private static final VSSystemManager SYSTEM = new VSSystemManager();

    public static Object getService(Context context, String name) {
        switch (name) {
            case VSContext.VS_NETWORK_SERVICE:
                return NETWORK;
            case VSContext.VS_POWER_SERVICE:
                return POWER;
            case VSContext.VS_SYSTEM_SERVICE:
                return SYSTEM;
            default:
                return null;
        }
    }
}
