/*
 * Outgoing ping event: after the base response runs, it serializes itself with Gson, logs the JSON
 * and sends it when a socket is given.
 */
package com.zalvomex.websocket.loopvisit;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketPingServer extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "ping_triggered_from_kiosk";
    }

    public WebSocketPingServer() {
        // Set here so that the event name is part of the serialized JSON.
        this.event = getEvent();
    }

    @Override
    public void response(WebSocket webSocket) {
        super.response(webSocket);
        if (webSocket != null) {
            String json = new Gson().toJson(this);
            Log.d("TEST333", json);
            webSocket.send(json);
        }
    }
}
