/*
 * Outgoing event describing this device: the MAC and IP address from the device admin, the app
 * version, and the Android SDK level as text, for example "33". The device admin is looked up
 * through a Hilt entry point on the application context, so RoomAppSync.getInstance() must be
 * available before construction. Unlike the other outgoing events, this class has no response
 * override; WebSocketPanelProvisioned serializes and sends it.
 */
package com.zalvomex.websocket;

import android.os.Build;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.RoomAppSync;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

public class WebSocketPanelDataResponse extends WebSocketEvent {

    class Payload {
        String mac;
        String ip;
        String appVersion;
        String androidVersion;

        public Payload(String mac, String ip, String appVersion, String androidVersion) {
            this.mac = mac;
            this.ip = ip;
            this.appVersion = appVersion;
            this.androidVersion = androidVersion;
        }
    }

    Payload payload;


    public WebSocketPanelDataResponse() {
        IDeviceAdmin deviceAdmin;

        deviceAdmin = EntryPointAccessors.fromApplication(RoomAppSync.getInstance().getApplicationContext(), DeviceAdminEntryPoint.class).deviceAdmin();

        // getEvent is overridden below, so the event field receives this class's own name even
        // though it is called from the constructor.
        event = getEvent();
        payload = new Payload(
            deviceAdmin.getMacAddress(),
                deviceAdmin.getIPAddress(),
                RoomAppSync.getAppVersion(),
                String.valueOf(Build.VERSION.SDK_INT)
            );
    }

    @Override
    public String getEvent() {
        return "panel_data_response";
    }
}
