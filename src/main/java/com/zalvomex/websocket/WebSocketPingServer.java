/*
 * Outgoing ping event that carries only the inherited event field. When a socket is given,
 * response sends the event as Gson JSON after the base response runs.
 */
package com.zalvomex.websocket;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.WebSocket;

public class WebSocketPingServer extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "ping_triggered_from_panel";
    }

    public WebSocketPingServer() {
        super();
        event = getEvent();
    }

    @Override
    public void response(WebSocket webSocket) {
        super.response(webSocket);
        if(webSocket != null) {
            Gson gson = new Gson();
            String response = gson.toJson(this);
            Log.d("TEST333", response);
            webSocket.send(response);
        }
    }
}
