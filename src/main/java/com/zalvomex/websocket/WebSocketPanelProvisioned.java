/*
 * Handles the provisioned event in two steps. toConfig sets enrolled to true on a new editor,
 * marks the config ready and then defers to the base class. response answers the server by sending
 * a newly built WebSocketPanelDataResponse as JSON.
 */
package com.zalvomex.websocket;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.RoomAppSync;
import com.zalvomex.UpdateConfigObject;

import okhttp3.WebSocket;

public class WebSocketPanelProvisioned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_provisioned";
    }

    @Override
    public boolean toConfig(UpdateConfigObject conf) {
        SharedPreferences.Editor editor = RoomAppSync.getClearPrefferencesEditor(true);
        editor.putBoolean("no.loopmeeting.socket_enrolled", true);
        conf.setPreferences(editor);
        conf.setReady(true);
        return super.toConfig(conf);
    }

    @Override
    public void response(WebSocket webSocket) {
        super.response(webSocket);
        if(webSocket != null) {
            Gson gson = new Gson();
            // Constructing the data response here reads the device's MAC and IP at the moment of
            // sending, not when the event arrived.
            String response = gson.toJson(new WebSocketPanelDataResponse());
            Log.d("TEST333", response);
            webSocket.send(response);
        }
    }
}
