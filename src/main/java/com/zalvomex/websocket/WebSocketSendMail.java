/*
 * Outgoing "send_email" message. The constructor wraps the template data, template type and
 * recipients in a Payload. response serializes the whole object with Gson and sends it only when
 * the socket is not null.
 */
package com.zalvomex.websocket;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.core.data.sendgrid.TemplateData;

import java.util.ArrayList;

import okhttp3.WebSocket;

public class WebSocketSendMail extends WebSocketEvent {

    Payload payload;

    @Override
    public String getEvent(){
        return "send_email";
    }

    public WebSocketSendMail(TemplateData data, String templateType, ArrayList<String> emails) {
        super();
        // Needed because Gson writes fields, not getters. Without this line the event name would
        // be missing from the JSON.
        this.event = getEvent();
        this.payload = new Payload(data, templateType, emails);
    }

    @Override
    public void response(WebSocket webSocket) {
        super.response(webSocket);

        if (webSocket != null) {
            Gson gson = new Gson();
            String response = gson.toJson(this);
            Log.d("TEST333", response);
            webSocket.send(response);
        }
    }

    class Payload {
        TemplateData data;
        String templateType;
        ArrayList<String> emails;

        public Payload(TemplateData data, String templateType, ArrayList<String> emails) {
            this.data = data;
            this.templateType = templateType;
            this.emails = emails;
        }
    }
}
