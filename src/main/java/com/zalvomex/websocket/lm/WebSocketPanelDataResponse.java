/*
 * Builds the device description sent back after provisioning. The constructor gathers the MAC, IP,
 * app version, Android SDK level, manufacturer, Wi-Fi MAC and network type from the injected
 * device admin and the platform build info. Gson turns the event name and the payload fields into
 * the outgoing JSON.
 */
package com.zalvomex.websocket.lm;

import android.os.Build;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import dagger.hilt.android.EntryPointAccessors;

public class WebSocketPanelDataResponse extends WebSocketEvent {

    Payload payload;

    public WebSocketPanelDataResponse(){
        // The device admin is looked up through the Hilt entry point on the application context
        // each time this object is built.
        IDeviceAdmin deviceAdmin = EntryPointAccessors.fromApplication(RuntimeEnv.getInstance().getApplicationContext(),
                DeviceAdminEntryPoint.class).deviceAdmin();
        event = getEvent();
        String safariManufacturer = "ProDVX";
        String realManufacturer = Build.MANUFACTURER;
        // normalize the casing of the ProDVX manufacturer name
        if(safariManufacturer.equalsIgnoreCase(realManufacturer))
            realManufacturer = safariManufacturer;
        // The third argument is the app version and the fourth is the SDK level as text, for
        // example "33". The constructor's parameter names and its assignments are both crossed, so
        // appVersion ends up holding the app version and androidVersion holds the SDK level.
        payload = new Payload(
                deviceAdmin.getMacAddress(0),
                deviceAdmin.getIPAddress(),
                RuntimeEnv.getAppVersion(),
                String.valueOf(Build.VERSION.SDK_INT),
                realManufacturer,
                deviceAdmin.getWifiMacAddress(),
                deviceAdmin.getActiveNetworkType()
        );
    }

    class Payload{
        String mac;
        String ip;
        String appVersion;
        String androidVersion;
        String manufacturer;
        String wifiMac;
        String activeNetwork;
        public Payload(
                String mac,
                String ip,
                String androidVersion,
                String appVersion,
                String manufacturer,
                String wifiMac,
                String activeNetwork)
        {
            this.mac=mac;
            this.ip=ip;
            this.appVersion=androidVersion;
            this.androidVersion=appVersion;
            this.manufacturer = manufacturer;
            this.wifiMac = wifiMac;
            this.activeNetwork = activeNetwork;
        }
    }

    @Override
    public String getEvent() {
        return "panel_data_response";
    }

}
