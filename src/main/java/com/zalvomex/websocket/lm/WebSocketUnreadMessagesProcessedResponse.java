/*
 * Event object that holds only its event name, which is copied into the event field at
 * construction so that serialization includes it.
 */
package com.zalvomex.websocket.lm;

import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketUnreadMessagesProcessedResponse extends WebSocketEvent {
    public WebSocketUnreadMessagesProcessedResponse() {
        this.event = getEvent();
    }

    @Override
    public String getEvent() {
        return "unread_messages_processed";
    }
}
