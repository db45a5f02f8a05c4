/*
 * Singleton over the vsapi OTA service. It maps OtaUpdateMode by constant name in both directions
 * and passes MCU update requests, with their handler and callback, straight through.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;
import android.os.Handler;

import com.pelrotro.vsapi.VSServiceManager;

public class VSOtaUpdateManager {
    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * lock of getInstance.
     */
    private static volatile VSOtaUpdateManager sOtaManager = null;
    private com.pelrotro.vsapi.VSOtaUpdateManager otaManager;

    public void setVsService(Context context) {
        otaManager = (com.pelrotro.vsapi.VSOtaUpdateManager)VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_OTA_SERVICE);
    }

    public static VSOtaUpdateManager getInstance(Context context) {
        if (sOtaManager == null) {
            synchronized (VSOtaUpdateManager.class) {
                if (sOtaManager == null) {
                    sOtaManager = new VSOtaUpdateManager(context);
                }
            }
        }
        return sOtaManager;
    }

    VSOtaUpdateManager(Context context) {
        setVsService(context);
    }

    @Deprecated
    public enum OtaUpdateMode {
        MANUAL,
        SCHEDULE,
        POWER_OFF,
        REBOOT
    }

    @Deprecated
    public OtaUpdateMode getOtaUpdateMode() {
        // Returns null when the service's mode has no same-named constant here.
        return Utils.enumMapping(otaManager.getOtaUpdateMode(), OtaUpdateMode.class);
    }

    @Deprecated
    public void setOtaUpdateMode(OtaUpdateMode mode) {
        com.pelrotro.vsapi.VSOtaUpdateManager.OtaUpdateMode mode_native = Utils.enumMapping(mode, com.pelrotro.vsapi.VSOtaUpdateManager.OtaUpdateMode.class);
        // An unmatched mode leaves the service's setting untouched, without reporting an error.
        if (mode_native == null) return;
        otaManager.setOtaUpdateMode(mode_native);
    }

    /**
     * The handler and callback are passed through unchanged.
     */
    public void updateMcu(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IMcuUpdateCallback callback){
        otaManager.updateMcu(handler, callback);
    }
}
