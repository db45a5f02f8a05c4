/*
 * Outgoing request to print a parking badge. The int constructor fills a payload with the tenant
 * id. response sends the serialized object on the socket after the base response.
 */
package com.zalvomex.websocket.loopvisit;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketPrintParkingBadge extends WebSocketEvent {
    public Payload payload;

    public WebSocketPrintParkingBadge() {
        this.event = "print_parking_badge";
    }

    public WebSocketPrintParkingBadge(int tenantId) {
        // Chains to the no-arg constructor so the event name is set first. The no-arg form alone
        // leaves payload null.
        this();
        this.payload = new Payload();
        this.payload.tenantId = tenantId;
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


    public static class Payload {
        public int tenantId;
    }

}
