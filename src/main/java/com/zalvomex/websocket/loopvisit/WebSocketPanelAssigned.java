/*
 * Deprecated handler for an assignment event. It swaps in a preferences editor marked as
 * socket-enrolled and clears the server room list.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

@Deprecated
public class WebSocketPanelAssigned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "kiosk_assigned";
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        // The editor comes from RuntimeEnv rather than data.getPreferences(), so any edits already
        // made on the context's editor are replaced.
        data.setPreferences(RuntimeEnv
                .getClearPreferencesEditor(true)
                .putBoolean("no.loopmeeting.socket_enrolled", true));
        data.setServerRooms(null);
        return super.toConfig(data);
    }

}
