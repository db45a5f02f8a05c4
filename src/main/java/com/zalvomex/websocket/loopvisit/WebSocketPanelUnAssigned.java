/*
 * Deprecated unassignment event. It swaps in a fresh RuntimeEnv preferences editor that turns
 * setup and socket mode off, keeps the enrolled flag, sets the refresh token id and time to 0 and
 * stores null as the room email. It then clears the selected email and rooms and marks the context
 * not ready.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import java.util.ArrayList;

@Deprecated
public class WebSocketPanelUnAssigned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "kiosk_unassigned";
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        data.setPreferences(RuntimeEnv
                .getClearPreferencesEditor(true)
                .putBoolean("no.loopmeeting.setup_completel", false)
                .putBoolean("no.loopmeeting.socket_mode", false)
                .putBoolean("no.loopmeeting.socket_enrolled", true)
                .putInt("no.loopmeeting.socket_refresh_token_id", 0)
                .putLong("no.loopmeeting.socket_refresh_token_time", 0)
                .putString("no.loopmeeting.room_email", null)
        );
        data.setSelectedEmail(null);
        data.setConfigRooms(new ArrayList<>());
        data.setServerRooms(null);
        data.setReady(false);
        // Returns true directly and skips the base toConfig.
        return true;
    }
}
