/*
 * Turns the room data event into local config. The payload room becomes the default room,
 * multiroom rooms are grouped by room list and saved as JSON, and the rooms go into the config's
 * room list. createDBRoom maps each payload room onto a RoomResource and copies in the clearing
 * settings saved in app preferences. Every preference is written to the editor already held by
 * conf, so conf.getPreferences() must return an editor before toConfig runs.
 */
package com.zalvomex.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.zalvomex.RoomAppSync;
import com.zalvomex.UpdateConfigObject;
import com.zalvomex.core.model.data.RoomResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketPanelRoom extends WebSocketEvent {

    /**
     * Nested rooms in multiroomRoomsForPanel use this same shape, so each one passes through
     * createDBRoom exactly like the default room.
     */
    class Room {
        int id;
        String idFromService;
        String createdAt;
        String updatedAt;
        String roomlistName;
        int roomlistId;
        ArrayList<Integer> devices;
        String name;
        String label;
        boolean useLabel;
        int multiroomId;
        String multiroomName;
        ArrayList<Room> multiroomRoomsForPanel;
        boolean enableCustomSettings;
        String settingsId;
        int companyId;
        int capacity;
        String email;
        boolean hidden;
        String panelId;
    }

    @Override
    public String getEvent() {
        return "room_data_for_panel";
    }

    Room payload;

    @Override
    public boolean toConfig(UpdateConfigObject conf) {
        String defaultRoomEmail = payload.email;
        RoomResource validRoom = null;
        RoomResource defaulRoom = createDBRoom(payload);
        ArrayList <RoomResource > dbRooms = new ArrayList<RoomResource>();

        // The default room is kept only when it has an address, which is email or, failing that,
        // idFromService. Without an address, no room email or selected email is set and the list
        // starts empty.
        if(defaulRoom.getExchangeEmail()!=null && !defaulRoom.getExchangeEmail().isEmpty()) {
            validRoom = defaulRoom;
            conf.getPreferences().putString("no.loopmeeting.room_email", validRoom.getExchangeEmail());
            conf.setSelectedEmail(defaulRoom.getExchangeEmail());
            dbRooms.add(defaulRoom);
        }
        // Groups multiroom rooms by room list id as text. For example, rooms with roomlistId 7, 7
        // and 9 give key "7" with two rooms and key "9" with one.
        HashMap<String, ArrayList<Room>> multiroomLists = new HashMap<String, ArrayList<Room>>();
        if(payload.multiroomRoomsForPanel != null)
        {
            for (Room room : payload.multiroomRoomsForPanel) {
                String roomListId = String.valueOf(room.roomlistId);
                if(!multiroomLists.containsKey(roomListId))
                    multiroomLists.put(roomListId, new ArrayList<Room>());
                multiroomLists.get(roomListId).add(room);
            }
            // room list id -> local parts of its room addresses
            JSONObject list = new JSONObject();
            for (Map.Entry<String, ArrayList<Room>>  entry : multiroomLists.entrySet()) {
                ArrayList<String> emails = new ArrayList<String>();
                for (Room room : entry.getValue()) {
                    // Uses the same address fallback as createDBRoom and keeps the part before the
                    // first "@", so "a.b@host" yields "a.b". A room with no address is left out of
                    // this JSON, but it is still added to dbRooms below.
                    String address = !TextUtils.isEmpty(room.email) ? room.email : room.idFromService;
                    if (address != null)
                        emails.add(address.split("@")[0]);
                }

                try {
                    list.put(entry.getKey(), new JSONArray(emails));
                } catch (JSONException e) {
                    // Any JSONException is rethrown unchecked, which aborts the whole toConfig
                    // before the room list or room id is written.
                    throw new RuntimeException(e);
                }
            }
            Log.d("TEST333", list.toString());
            // A resulting value looks like {"7":["a","b"],"9":["c"]}. Key order follows HashMap
            // iteration, not the order of the payload.
            conf.getPreferences().putString("no.loopmeeting.visible_multi_rooms", list.toString());
            for (Room room : payload.multiroomRoomsForPanel) {
                RoomResource multi_room = createDBRoom(room);
                // Drops the multiroom entry whose identifier matches the default room so that room
                // is not listed twice. The match is checked even when the default room had no
                // address and was never added.
                if(multi_room.getUniqIdentifer().equals(defaulRoom.getUniqIdentifer())) {
                    continue;
                }
                dbRooms.add(multi_room);
            }
        }

        // The built list replaces the config's rooms. The room id, the setup-complete flag and the
        // socket-mode flag are written only after that.
        conf.setConfigRooms(dbRooms);
        conf.getPreferences()
                .putString("no.loopmeeting.room_id", String.valueOf(payload.id))
                .putBoolean("no.loopmeeting.setup_completel", true)
                .putBoolean("no.loopmeeting.socket_mode", true)
        ;
        return super.toConfig(conf);
    }

    /**
     * Builds a RoomResource from one payload room. The name is label when useLabel is set, and
     * name otherwise. devices holds feature codes: 0 phone, 1 projector, 2 screen, 3 videoconf, 4
     * whiteboard, so [0,3] sets only phone and videoconf. devices must not be null. Without a
     * roomlistName, the list name falls back to the numeric list id as text.
     */
    private RoomResource createDBRoom(Room room) {
        RoomResource roomDB = new RoomResource();
        roomDB.setExchangeEmail(!TextUtils.isEmpty(room.email) ? room.email : room.idFromService);
        roomDB.setName(room.useLabel? room.label: room.name);
        roomDB.setSize(room.capacity);
        roomDB.setPhone(room.devices.contains(0));
        roomDB.setProjector(room.devices.contains(1));
        roomDB.setScreen(room.devices.contains(2));
        roomDB.setVideoconf(room.devices.contains(3));
        roomDB.setWhiteboard(room.devices.contains(4));
        roomDB.setRoomListID(String.valueOf(room.roomlistId));
        roomDB.setRoomList(room.roomlistName!=null? room.roomlistName : String.valueOf(room.roomlistId));
        // The clearing settings come from RoomAppSync.preferences() at build time, not from this
        // payload.
        String clearingEmail = RoomAppSync.preferences().getString("no.loopmeeting.clearing_email", null);
        boolean clearing = RoomAppSync.preferences().getBoolean("no.loopmeeting.clearing", false);
        roomDB.setClearing(clearing);
        roomDB.setClearingEmail(clearingEmail);
        return roomDB;
    }

}
