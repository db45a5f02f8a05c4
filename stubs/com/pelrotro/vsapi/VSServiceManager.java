// Stand-in for the display vendor's vsapi (a device SDK, not served): one manager per service name
// for the whole process, null for a name it doesn't know.
package com.pelrotro.vsapi;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VSServiceManager {
    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(VSContext.VS_AUDIO_SERVICE, new VSAudioManager());
        SERVICES.put(VSContext.VS_CONTROL_SERVICE, new VSControlManager());
        SERVICES.put(VSContext.VS_HW_SERVICE, new VSHwManager());
        SERVICES.put(VSContext.VS_NETWORK_SERVICE, new VSNetworkManager());
        SERVICES.put(VSContext.VS_OTA_SERVICE, new VSOtaUpdateManager());
        SERVICES.put(VSContext.VS_PICTURE_SERVICE, new VSPictureManager());
        SERVICES.put(VSContext.VS_POWER_SERVICE, new VSPowerManager());
        SERVICES.put(VSContext.VS_SYSTEM_SERVICE, new VSSystemManager());
    }

    public static Object getService(Context context, String name) {
        return SERVICES.get(name);
    }
}
