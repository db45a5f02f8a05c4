// Stand-in for the display vendor's vsapicompat service lookup (a device SDK, not served): it hands
// on to the vsapi stand-in.
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSServiceManagerCompat {
    public static Object getService(Context context, String name) {
        return VSServiceManager.getService(context, name);
    }
}
