/*
 * Handles the provisioned event in two steps. toConfig marks the panel as enrolled in a fresh
 * preferences editor and sets the context ready. response answers the server with the device data
 * built by WebSocketPanelDataResponse.
 */
package com.zalvomex.websocket.lm;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketPanelProvisioned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_provisioned";
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        SharedPreferences.Editor prefs = RuntimeEnv.getClearPreferencesEditor(true);
        prefs.putBoolean("no.loopmeeting.socket_enrolled", true);
        context.setPreferences(prefs);
        context.setReady(true);
        return super.toConfig(context);
    }

    @Override
    public void response(WebSocket ws) {
        super.response(ws);
        if(ws==null) return;
        Gson gson = new Gson();
        // Only this reply is serialized, not the provisioned event itself. It is built at send
        // time, so it reports the current addresses, network type and versions.
        WebSocketEvent event = new WebSocketPanelDataResponse();
        String json = gson.toJson(event);
        Log.d("TEST333", json);
        ws.send(json);
    }
}
