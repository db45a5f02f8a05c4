/*
 * Sends a ping to the server. The constructor sets the event name, and response serializes this
 * object with Gson into the JSON shown in the comment below, then sends it after the base response
 * runs.
 */
package com.zalvomex.websocket.lm;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketPingServer extends WebSocketEvent {

    @Override
    public String getEvent() {
        return "ping_triggered_from_panel";
    }

    /*
    {
	    "event": "ping_triggered_from_panel"
	}
     */

    public WebSocketPingServer(){
        event = getEvent();
    }

    @Override
    public void response(WebSocket ws) {
        super.response(ws);
        if(ws==null) return;
        Gson gson = new Gson();
        String json = gson.toJson(this);
        Log.d("TEST333", json);
        ws.send(json);
    }


}
