/*
 * Handles the deprovisioned event. It swaps in an editor from getClearPrefferencesEditor(true)
 * with enrolled set to false and marks the config not ready. It returns true directly, without
 * calling the base toConfig.
 */
package com.zalvomex.websocket;

import android.content.SharedPreferences;

import com.zalvomex.RoomAppSync;
import com.zalvomex.UpdateConfigObject;

public class WebSocketPanelDeProvisioned extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "panel_deprovisioned";
    }

    @Override
    public boolean toConfig(UpdateConfigObject conf) {
        SharedPreferences.Editor editor = RoomAppSync.getClearPrefferencesEditor(true);
        editor.putBoolean("no.loopmeeting.socket_enrolled", false);
        conf.setPreferences(editor);
        conf.setReady(false);
        return true;
    }
}
