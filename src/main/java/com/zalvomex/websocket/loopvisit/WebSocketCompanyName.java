/*
 * Incoming event whose payload holds a company name and id. toConfig writes both into the pending
 * preferences editor and then defers to the base toConfig.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketCompanyName extends WebSocketEvent {
    public Payload payload;

    @Override
    public String getEvent() {
        return "company_data_for_kiosk";
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        // Requires payload to be set. The id is a primitive int, so a payload without an id stores
        // 0.
        data.getPreferences()
                .putString("no.loopvisit.company_name", payload.name)
                .putInt("no.loopvisit.company_id", payload.id);
        return super.toConfig(data);
    }

    public static class Payload {
        public String name;
        public int id;

    }
}
