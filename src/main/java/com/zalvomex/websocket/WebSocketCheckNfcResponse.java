/*
 * Event type with no constructor or send logic; it holds an NfcSerialResponse payload under the
 * event name returned by getEvent.
 */
package com.zalvomex.websocket;

import com.zalvomex.core.data.util.NfcSerialResponse;

public class WebSocketCheckNfcResponse extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "nfc_serial_response";
    }

    public NfcSerialResponse payload;
}
