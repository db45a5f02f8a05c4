/*
 * Event type holding an NFC redirect result: a success flag plus token and email strings inside a
 * public payload.
 */
package com.zalvomex.websocket;

public class WebSocketNfcRedirectResult extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "nfc_redirect_result";
    }

    public class Payload {
        public boolean success;
        public String token;
        public String email;
    }
    public Payload payload;
}
