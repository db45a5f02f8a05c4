/*
 * Outgoing request that carries a tenant id. response serializes the whole event with Gson,
 * payload included, logs it and sends it on the socket after the base response.
 */
package com.zalvomex.websocket.loopvisit;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketTriggerDeliverySmsRequest extends WebSocketEvent {
    Payload payload;

    @Override
    public String getEvent() {
        return "trigger_delivery_sms";
    }

    /**
     * This is the only constructor, so a tenant id is required. The event name and payload are set
     * here so that both appear in the JSON.
     */
    public WebSocketTriggerDeliverySmsRequest(int tenantId) {
        this.event = getEvent();
        this.payload = new Payload(tenantId);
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

    class Payload {
        int tenantId;

        public Payload(int tenantId) {
            this.tenantId = tenantId;
        }
    }

}
