/*
 * Stores the panel API token pushed by the server in the context's preferences, then runs the base
 * toConfig. The write is skipped when the payload or the token is missing.
 */
package com.zalvomex.websocket.lm;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketProdvxToken extends WebSocketEvent{

    Payload payload;

    @Override
    public String getEvent() {
        return "panel_tokens_for_panel";
    }

    /**
     * This class is static, unlike the other payload classes here, so it holds no reference to the
     * enclosing event.
     */
    static class Payload{
        String prodvxApiToken;
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        if(payload!=null && payload.prodvxApiToken!=null)
            context.getPreferences().putString("no.loopmeeting.prodvx_api_token", payload.prodvxApiToken);
        return super.toConfig(context);
    }
}
