/*
 * Outgoing event that asks the server about an NFC serial. Construction fills the inherited event
 * field and the payload. response sends the whole object as Gson JSON after the base response
 * runs, and only when a socket is given.
 */
package com.zalvomex.websocket;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.WebSocket;

public class WebSocketCheckNfc extends WebSocketEvent {

    @Override
    public String getEvent() {
        return "nfc_serial_request";
    }

    class Payload {
        String nfcSerial;

        public Payload(String nfcSerial) {
            this.nfcSerial = nfcSerial;
        }
    }

    /**
     * Gson writes field names as JSON keys, so renaming payload or nfcSerial changes the message
     * the server receives.
     */
    Payload payload;

    public WebSocketCheckNfc(String s) {
        super();
        event = getEvent();
        payload = new Payload(s);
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
