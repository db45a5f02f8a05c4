/*
 * Incoming provisioning event. toConfig swaps in a preferences editor from RuntimeEnv that is
 * flagged as socket-enrolled and marks the context ready. response then answers the server with a
 * serialized WebSocketPanelDataResponse that describes the device.
 */
package com.zalvomex.websocket.loopvisit;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketPanelProvisioned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "kiosk_provisioned";
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        data.setPreferences(RuntimeEnv
                .getClearPreferencesEditor(true)
                .putBoolean("no.loopmeeting.socket_enrolled", true));
        data.setReady(true);
        return super.toConfig(data);
    }

    @Override
    public void response(WebSocket webSocket) {
        super.response(webSocket);
        if (webSocket != null) {
            // A new response object is built on each call, so the device data sent is read at send
            // time, not when this event was created.
            String json = new Gson().toJson(new WebSocketPanelDataResponse());
            Log.d("TEST333",json);
            webSocket.send(json);
        }
    }
}
