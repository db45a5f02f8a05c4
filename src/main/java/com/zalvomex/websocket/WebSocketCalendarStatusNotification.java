/*
 * Outgoing event that reports a numeric panel status over the socket. The constructor copies the
 * name from getEvent into the inherited event field. response then serializes the whole object
 * with Gson, so the JSON carries that event name and a payload object holding the status.
 */
package com.zalvomex.websocket;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.WebSocket;

public class WebSocketCalendarStatusNotification extends WebSocketEvent {

    @Override
    public String getEvent() {
        return "change_panel_status";
    }

    class Payload {
        int status;

        public Payload(int status) {
            this.status = status;
        }
    }

    Payload payload;

    public WebSocketCalendarStatusNotification(int status) {
        super();
        event = getEvent();
        payload = new Payload(status);
    }

    @Override
    public void response(WebSocket webSocket) {
        super.response(webSocket);
        // A null socket skips sending, but the base response has already run.
        if(webSocket != null) {
            Gson gson = new Gson();
            String response = gson.toJson(this);
            Log.d("TEST333", response);
            webSocket.send(response);
        }
    }
}
