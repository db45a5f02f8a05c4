/*
 * Outgoing self-deprovision event: after the base response runs, it serializes itself with Gson,
 * logs the JSON and sends it on the given socket.
 */
package com.zalvomex.websocket.loopvisit;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketSelfDeleteRequest extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "deprovision_kiosk_triggered_from_kiosk";
    }

    public WebSocketSelfDeleteRequest() {
        // Set here so that the event name appears in the JSON that response sends.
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
