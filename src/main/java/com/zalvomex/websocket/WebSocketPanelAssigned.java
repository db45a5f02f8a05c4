/*
 * Handles the panel-assigned event. It replaces the config's preference editor with one from
 * getClearPrefferencesEditor(true) that marks the socket as enrolled, and it sets the server room
 * list to null. The base toConfig then finishes the update.
 */
package com.zalvomex.websocket;

import android.content.SharedPreferences;

import com.zalvomex.RoomAppSync;
import com.zalvomex.UpdateConfigObject;

public class WebSocketPanelAssigned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_assigned";
    }

    @Override
    public boolean toConfig(UpdateConfigObject conf) {
        SharedPreferences.Editor editor = RoomAppSync.getClearPrefferencesEditor(true);
        editor.putBoolean("no.loopmeeting.socket_enrolled", true);
        conf.setPreferences(editor);
        conf.setServerRooms(null);
        return super.toConfig(conf);
    }
}
