/*
 * Outgoing event: after the base response runs, it serializes itself with Gson, logs the JSON and
 * sends it on the given socket.
 */
package com.zalvomex.websocket.lm;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketSelfDeleteRequest extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "deprovision_panel_triggered_from_panel";
    }

    public WebSocketSelfDeleteRequest() {
        // Set here so that the event name is part of the JSON that Gson writes in response.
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
