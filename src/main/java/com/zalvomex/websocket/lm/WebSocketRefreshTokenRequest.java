/*
 * Asks the server for a fresh calendar token when the stored one is near expiry. The id and expiry
 * time come from preferences written by WebSocketPanelRoomToken and zeroed on unassignment. The
 * payload captures the id at construction, while response reads both values again when it decides
 * whether to send.
 */
package com.zalvomex.websocket.lm;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketRefreshTokenRequest extends WebSocketEvent {

    /*
    {
	    "event": "refresh_token_request",
	    "payload":{
		    "id": 33
	    }
	}
     */

    Payload payload;

    public WebSocketRefreshTokenRequest(){
        event = getEvent();
        payload = new Payload();
    }

    @Override
    public String getEvent() {
        return "refresh_token_request";
    }

    @Override
    public void response(WebSocket ws) {
        int id = RuntimeEnv.preferences().getInt("no.loopmeeting.socket_refresh_token_id", 0);
        long time = RuntimeEnv.preferences().getLong("no.loopmeeting.socket_refresh_token_time", 0);
        long diff = time - RuntimeEnv.now().getTime();
        // request a new token once it expires within 30 minutes
        if(id!=0 && diff<=30 * 60 * 1000L && ws!=null) {
            Gson gson = new Gson();
            String json = gson.toJson(this);
            Log.d("TEST333", json);
            ws.send(json);
        }
    }

    /**
     * The id is read once, when this object is built, and becomes the only payload field in the
     * JSON.
     */
    class Payload{
        int id;
        public Payload(){
            id = RuntimeEnv.preferences().getInt("no.loopmeeting.socket_refresh_token_id", 0);
        }
    }
}
