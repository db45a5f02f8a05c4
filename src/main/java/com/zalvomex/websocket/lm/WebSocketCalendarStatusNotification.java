/*
 * Builds an outgoing message that reports a status code and optional error text, then sends it
 * over the socket as JSON. The constructor fills in the event name and the payload. response
 * serializes the whole object with Gson, so the fields event and payload become the JSON keys.
 */
package com.zalvomex.websocket.lm;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketCalendarStatusNotification extends WebSocketEvent {

    Payload payload;

    class Payload{
        int status;
        String error;
        public Payload(int status, String error){
            this.status = status;
            this.error = error;
        }
    }

    public WebSocketCalendarStatusNotification(int code, String errorMessage){
        event = getEvent();
        payload =  new Payload(code, errorMessage);
    }

    @Override
    public String getEvent() {
        return "change_panel_status";
    }

    @Override
    public void response(WebSocket ws) {
        super.response(ws);
        // The base response runs before this check, so it still runs when ws is null.
        if(ws==null) return;
        Gson gson = new Gson();
        String json = gson.toJson(this);
        Log.d("TEST333", json);
        ws.send(json);
    }
}
