// Stand-in for the display vendor's OpenSDK (a device SDK, not served): connecting binds nothing,
// it reports connected on the main thread, as the real SDK answers asynchronously.
package com.renvivex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvivex.sdk.interfaces.OnSdkConnected;

public class OpenSDK {
    private static final OpenSDK INSTANCE = new OpenSDK();
    private volatile boolean connected;

    public static OpenSDK getInstance() {
        return INSTANCE;
    }

    public void connect(Context context, OnSdkConnected callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            callback.onSdkConnected();
        });
    }

    public boolean isConnected() {
        return connected;
    }
}
