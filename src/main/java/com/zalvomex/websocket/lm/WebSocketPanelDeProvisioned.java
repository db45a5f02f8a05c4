/*
 * Handles the deprovisioned event. It writes enrolled as false into a fresh editor from
 * RuntimeEnv.getClearPreferencesEditor(true), puts that editor on the context and marks the
 * context not ready.
 */
package com.zalvomex.websocket.lm;

import android.content.SharedPreferences;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketPanelDeProvisioned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_deprovisioned";
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        SharedPreferences.Editor prefs = RuntimeEnv.getClearPreferencesEditor(true);
        prefs.putBoolean("no.loopmeeting.socket_enrolled", false);
        context.setPreferences(prefs);
        context.setReady(false);
        // This returns true directly instead of calling the base toConfig, so whatever the base
        // does is skipped for this event.
        return true;
    }
}
