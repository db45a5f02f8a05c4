/*
 * Handles the unassigned event by resetting the panel to an unconfigured state. A fresh
 * preferences editor turns off setup and socket mode, keeps enrolled set to true, zeroes the
 * refresh token id and time, and clears the room email. The context loses its selected email,
 * configured rooms and server rooms, and is marked not ready.
 */
package com.zalvomex.websocket.lm;

import android.content.SharedPreferences;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import java.util.ArrayList;

public class WebSocketPanelUnAssigned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_unassigned";
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        SharedPreferences.Editor prefs = RuntimeEnv.getClearPreferencesEditor(true);
        prefs
                .putBoolean("no.loopmeeting.setup_completel", false)
                .putBoolean("no.loopmeeting.socket_mode", false)
                .putBoolean("no.loopmeeting.socket_enrolled", true)
                .putInt("no.loopmeeting.socket_refresh_token_id", 0)
                .putLong("no.loopmeeting.socket_refresh_token_time", 0l)
                .putString("no.loopmeeting.room_email", null);
        context.setPreferences(prefs);
        context.setSelectedEmail(null);
        context.setConfigRooms(new ArrayList<>());
        context.setServerRooms(null);
        context.setReady(false);
        // This returns true without calling the base toConfig.
        return true;
    }
}
