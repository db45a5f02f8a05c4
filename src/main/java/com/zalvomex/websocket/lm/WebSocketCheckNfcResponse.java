/*
 * Incoming message for an NFC serial reply. Its public payload is never set in this code, so it
 * holds whatever the builder of the object assigns.
 */
package com.zalvomex.websocket.lm;

import com.zalvomex.core.data.util.NfcSerialResponse;
import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketCheckNfcResponse extends WebSocketEvent {

    public NfcSerialResponse payload;

    @Override
    public String getEvent() {
        return "nfc_serial_response";
    }
}
