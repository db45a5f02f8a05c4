/*
 * Incoming deprovision event. It clears the preferences and the selected email, empties the config
 * rooms, sets the server rooms to null, marks the context not ready and sets the drop-connection
 * flag.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.websocket.WebSocketEvent;

import java.util.ArrayList;

public class WebSocketPanelDeProvisioned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "kiosk_deprovisioned";
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        data.setPreferences(data.getPreferences().clear());
        data.setSelectedEmail(null);
        data.setConfigRooms(new ArrayList<>());
        data.setServerRooms(null);
        data.setReady(false);
        data.setDropConnection(true);
        // Returns true directly instead of calling the base toConfig.
        return true;
    }
}
