/*
 * Outgoing message that describes the device. The constructor gets the device admin through a Hilt
 * entry point and fills a payload with the MAC address, IP address, app version and Android SDK
 * level. The whole object is meant to be serialized, as WebSocketPanelProvisioned does with Gson.
 * All four values are read once, when the object is built.
 */
package com.zalvomex.websocket.loopvisit;

import android.os.Build;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import dagger.hilt.android.EntryPointAccessors;

public class WebSocketPanelDataResponse extends WebSocketEvent {
    Payload payload;

    public WebSocketPanelDataResponse() {
        IDeviceAdmin mDeviceAdmin = EntryPointAccessors.fromApplication(
                RuntimeEnv.getInstance().getApplicationContext(),
                DeviceAdminEntryPoint.class
        ).deviceAdmin();
        this.event = getEvent();
        // SDK_INT is an int, so it is converted to match the other string fields. For example, API
        // level 33 becomes "33".
        payload = new Payload(
                mDeviceAdmin.getMacAddress(0),
                mDeviceAdmin.getIPAddress(),
                RuntimeEnv.getAppVersion(),
                String.valueOf(Build.VERSION.SDK_INT)
        );
    }

    @Override
    public String getEvent() {
        return "kiosk_data_response";
    }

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
}
