/*
 * Handles the assigned event. It marks the panel as enrolled in the editor returned by
 * RuntimeEnv.getClearPreferencesEditor(true), installs that editor on the context and sets the
 * server rooms to null before the base toConfig runs.
 */
package com.zalvomex.websocket.lm;

import android.content.SharedPreferences;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketPanelAssigned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_assigned";
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        SharedPreferences.Editor prefs = RuntimeEnv.getClearPreferencesEditor(true);
        prefs.putBoolean("no.loopmeeting.socket_enrolled", true);
        // Later writes to the context's preferences in this update go to this editor.
        context.setPreferences(prefs);
        context.setServerRooms(null);
        return super.toConfig(context);
    }
}
