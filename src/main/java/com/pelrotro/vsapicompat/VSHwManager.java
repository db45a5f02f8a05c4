/*
 * Singleton that reports whether the device has PC, Wi-Fi and Ethernet modules, by asking the
 * vsapi hardware service object fetched once when the singleton is built.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSHwManager {
    private static volatile VSHwManager sHwManager = null;
    com.pelrotro.vsapi.VSHwManager hwManager;
    public void setVsService(Context context) {
        hwManager = (com.pelrotro.vsapi.VSHwManager)VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_HW_SERVICE);
    }

    /**
     * Only the first caller's context is used to fetch the service. Later calls ignore it.
     */
    public static VSHwManager getInstance(Context context) {
        if (sHwManager == null) {
            synchronized (VSHwManager.class) {
                if (sHwManager == null) {
                    sHwManager = new VSHwManager(context);
                }
            }
        }
        return sHwManager;
    }

    VSHwManager(Context context) {
        setVsService(context);
    }

    public boolean hasPCModule(){
        return hwManager.hasPCModule();
    }

    public boolean hasWifiModule(){
        return hwManager.hasWifiModule();
    }

    public boolean hasEthernetModule(){
        return hwManager.hasEthernetModule();
    }
}
