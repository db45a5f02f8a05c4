/*
 * Handles a reboot command. It gets the device admin through a Hilt entry point and asks it to
 * reboot, then runs the base response.
 */
package com.zalvomex.websocket.loopvisit;

import android.content.Context;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import dagger.hilt.android.EntryPointAccessors;

import okhttp3.WebSocket;

public class WebSocketRebootRequest extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "reboot_kiosk";
    }

    public WebSocketRebootRequest() {
        this.event = getEvent();
    }

    @Override
    public void response(WebSocket webSocket) {
        Context context = RuntimeEnv.getInstance();
        // Manually inject dependencies using the EntryPoint
        IDeviceAdmin mDeviceAdmin = EntryPointAccessors.fromApplication(
                context.getApplicationContext(),
                DeviceAdminEntryPoint.class
        ).deviceAdmin();
        // The reboot is skipped when the entry point gives no device admin. The base response runs
        // in either case, but only after reboot returns.
        if (mDeviceAdmin != null) {
            mDeviceAdmin.reboot(context);
        }
        super.response(webSocket);
    }
}
