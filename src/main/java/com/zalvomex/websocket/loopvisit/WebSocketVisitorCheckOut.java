/*
 * Carries the id of a checked-out visitor as a WebSocket message with event "visitor_check_out".
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketVisitorCheckOut extends WebSocketEvent {
  public Payload payload;

  public WebSocketVisitorCheckOut() {
    super();
    this.event = "visitor_check_out";
  }

  public static class Payload {
    public int visitorId;
  }
}
