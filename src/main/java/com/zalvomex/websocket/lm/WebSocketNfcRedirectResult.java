/*
 * Incoming message for the result of an NFC redirect. The public payload holds a token, an email
 * and a success flag, and nothing in this code fills it in.
 */
package com.zalvomex.websocket.lm;

import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketNfcRedirectResult extends WebSocketEvent {
    public Payload payload;

    @Override
    public String getEvent() {
        return "nfc_redirect_result";
    }

    public class Payload {
        public String token;
        public String email;
        public boolean success;
    }
}
