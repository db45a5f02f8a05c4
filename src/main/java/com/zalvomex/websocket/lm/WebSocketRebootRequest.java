/*
 * Handles the reboot request from the server. response looks up the device admin through the Hilt
 * entry point and asks it to reboot the device, then runs the base response.
 */
package com.zalvomex.websocket.lm;

import android.content.Context;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import dagger.hilt.android.EntryPointAccessors;

import okhttp3.WebSocket;

public class WebSocketRebootRequest extends WebSocketEvent{

    public WebSocketRebootRequest(){
       event = getEvent();
    }

    @Override
    public String getEvent() {
        return "reboot_panel";
    }

    @Override
    public void response(WebSocket ws) {
        Context context = RuntimeEnv.getInstance();
        IDeviceAdmin deviceAdmin = EntryPointAccessors.fromApplication(context.getApplicationContext(),
                DeviceAdminEntryPoint.class).deviceAdmin();
        // The reboot is requested before the base response runs. It is skipped when the entry
        // point provides no device admin.
        if(deviceAdmin!=null)
        deviceAdmin.reboot(context);
        super.response(ws);
    }
}
