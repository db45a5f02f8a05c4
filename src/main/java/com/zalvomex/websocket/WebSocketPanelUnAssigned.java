/*
 * Handles the unassigned event by returning the panel to an unconfigured state. A new editor from
 * getClearPrefferencesEditor(true) clears the setup and socket-mode flags, zeroes the refresh
 * token id and time, and removes the room email by putting null, while enrolled stays true. The
 * config gets an empty room list, no selected email, no server rooms and a not-ready state. It
 * returns true without calling the base toConfig.
 */
package com.zalvomex.websocket;

import android.content.SharedPreferences;

import com.zalvomex.RoomAppSync;
import com.zalvomex.UpdateConfigObject;
import com.zalvomex.core.model.data.RoomResource;

import java.util.ArrayList;

public class WebSocketPanelUnAssigned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_unassigned";
    }

    @Override
    public boolean toConfig(UpdateConfigObject conf) {
        SharedPreferences.Editor editor = RoomAppSync.getClearPrefferencesEditor(true);
        editor
                .putBoolean("no.loopmeeting.setup_completel", false)
                .putBoolean("no.loopmeeting.socket_mode", false)
                .putBoolean("no.loopmeeting.socket_enrolled", true)
                .putInt("no.loopmeeting.socket_refresh_token_id", 0)
                .putLong("no.loopmeeting.socket_refresh_token_time", 0)
                .putString("no.loopmeeting.room_email", null)
        ;
        conf.setPreferences(editor);
        conf.setSelectedEmail(null);
        conf.setConfigRooms(new ArrayList<RoomResource>());
        conf.setServerRooms(null);
        conf.setReady(false);
        return true;
    }
}
