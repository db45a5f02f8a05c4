/*
 * Turns the room data pushed to the panel into the configured room list and related preferences.
 * toConfig converts the main room, groups the multiroom entries by room list id into a JSON map of
 * email local parts, then adds every multiroom entry whose identifier differs from the main
 * room's. It finishes by storing the room id and turning on setup complete and socket mode before
 * the base toConfig runs.
 */
package com.zalvomex.websocket.lm;

import android.text.TextUtils;
import android.util.Log;

import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketPanelRoom extends WebSocketEvent {

    Room payload;

    @Override
    public String getEvent() {
        return "room_data_for_panel";
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        String roomEmail = payload.email;

        RoomResource room = createDBRoom(payload);
        ArrayList<RoomResource> roomResources = new ArrayList<>();

        // When the email is empty, the main room is left out of the list and no selected email is
        // set. It is still used below to filter out duplicates.
        if(room.getExchangeEmail()!=null && !room.getExchangeEmail().isEmpty()) {
            context.getPreferences().putString("no.loopmeeting.room_email", room.getExchangeEmail());
            context.setSelectedEmail(room.getExchangeEmail());
            roomResources.add(room);
        }

        // Keys are the room list ids as text. Entries that share an id go into one list, kept in
        // payload order.
        HashMap<String, ArrayList<Room>> multirooms = new HashMap<>();

        if(payload.multiroomRoomsForPanel!=null) {
            for (Room r : payload.multiroomRoomsForPanel) {
                String mrId = String.valueOf(r.roomlistId);
                if (!multirooms.containsKey(mrId)) multirooms.put(mrId, new ArrayList<>());
                multirooms.get(mrId).add(r);
            }

            /*
            roomlist id : local parts of the room emails
            3127:["room-a", "room-b"]
             */

            JSONObject keyRoomsEmails = new JSONObject();

            // HashMap order is not fixed, so the keys in the stored JSON can appear in any order.
            for(Map.Entry<String, ArrayList<Room>> multiroom: multirooms.entrySet()){
                ArrayList<String> emails = new ArrayList<>();

                for(Room r : multiroom.getValue()){
                    // Null or empty falls back to idFromService here. The local part is the text
                    // before the first '@', and a value without '@' is kept whole.
                    String email = TextUtils.isEmpty(r.email)? r.idFromService:r.email;
                    emails.add(email.split("@")[0]);
                }

                try {
                    keyRoomsEmails.put(multiroom.getKey(), new JSONArray(emails));
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, so toConfig stops instead of storing
                    // a partial map.
                    throw new RuntimeException(e);
                }
            }

            Log.d("TEST333", keyRoomsEmails.toString());

            // This is written only when a multiroom list is present; otherwise the key is not
            // touched here.
            context.getPreferences().putString("no.loopmeeting.visible_multi_rooms", keyRoomsEmails.toString());
        }

        if(payload.multiroomRoomsForPanel!=null) {
            for (Room r : payload.multiroomRoomsForPanel) {
                RoomResource roomResource = createDBRoom(r);
                // An entry that matches the main room is dropped so the room is not listed twice.
                // When the main room was added, it stays first in the list.
                if(!roomResource.getUniqIdentifer().equals(room.getUniqIdentifer()))
                    roomResources.add(roomResource);
            }
        }

        context.setConfigRooms(roomResources);

        // The room id comes from the top-level payload, not from the multiroom entries.
        context.getPreferences()
                .putString("no.loopmeeting.room_id", String.valueOf(payload.id))
                .putBoolean("no.loopmeeting.setup_completel", true)
                .putBoolean("no.loopmeeting.socket_mode", true);
        return super.toConfig(context);
    }

    /**
     * Maps one server room to a RoomResource. The email falls back to idFromService, and the label
     * replaces the name when useLabel is set. Device codes 0 to 4 set the phone, projector,
     * screen, video conference and whiteboard flags. A null roomlistName falls back to the id, so
     * 3127 gives "3127".
     */
    private RoomResource createDBRoom(Room input){
        RoomResource ret = new RoomResource();
        ret.setExchangeEmail(TextUtils.isEmpty(input.email)? input.idFromService:input.email);
        ret.setName(input.useLabel? input.label:input.name);
        ret.setSize(input.capacity);
        ret.setPhone(input.devices.contains(0));
        ret.setProjector(input.devices.contains(1));
        ret.setScreen(input.devices.contains(2));
        ret.setVideoconf(input.devices.contains(3));
        ret.setWhiteboard(input.devices.contains(4));
        ret.setRoomListID(String.valueOf(input.roomlistId));
        ret.setRoomList(input.roomlistName!=null? input.roomlistName:String.valueOf(input.roomlistId));
        // The clearing values are read through RuntimeEnv.preferences() rather than the context's
        // editor, so every room built in one call gets the same clearing email and flag.
        String fiParam = RuntimeEnv.preferences().getString("no.loopmeeting.clearing_email", null);
        boolean fiModeParam = RuntimeEnv.preferences().getBoolean("no.loopmeeting.clearing", false);
        ret.setClearing(fiModeParam);
        ret.setClearingEmail(fiParam);

        return ret;
    }

    /**
     * Shape of the room data in the payload. multiroomRoomsForPanel nests further rooms of the
     * same shape, but only the top-level room's list is read.
     */
    class Room{
        int id;
        String createdAt;
        String updatedAt;
        int companyId;
        int roomlistId;
        String roomlistName;
        int multiroomId;
        String multiroomName;
        ArrayList<Room> multiroomRoomsForPanel;
        String name;
        String label;
        String email;
        String idFromService;
        String settingsId;
        String panelId;
        int capacity;
        ArrayList<Integer> devices;
        boolean hidden;
        boolean enableCustomSettings;
        boolean useLabel;
    }
}
