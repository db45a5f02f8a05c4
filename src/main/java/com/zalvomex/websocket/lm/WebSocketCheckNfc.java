/*
 * Sends a request carrying an NFC serial to the server. The constructor stores the serial and the
 * event name, and response turns the object into JSON with Gson and sends it after the base
 * response has run.
 */
package com.zalvomex.websocket.lm;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.websocket.WebSocketEvent;

import okhttp3.WebSocket;

public class WebSocketCheckNfc  extends WebSocketEvent {

    Payload payload;

    class Payload{
        String nfcSerial;
        public Payload(String nfcSerial){
            this.nfcSerial = nfcSerial;
        }
    }

    public WebSocketCheckNfc(String nfcSerial) {
        // The event field is set here so that the serialized JSON carries the event name alongside
        // the payload.
        event = getEvent();
        payload =  new Payload(nfcSerial);
    }

    @Override
    public String getEvent() {
        return "nfc_serial_request";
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
