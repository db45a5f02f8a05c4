package com.zalvomex;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.zalvomex.calendar.CalendarEntity;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.model.Room;

import java.util.List;
import java.util.Map;

import io.reactivex.ObservableTransformer;

/**
 * The older screens' name for RoomAppSync: one class under two names, every member is RoomAppSync's
 * but the configuration's apply and room-list save steps, which also keep the rooms in App.db, where those
 * screens read them.
 */
public class RoomApp extends RoomAppSync {

    private RoomApp(Context applicationContext) {
        super(applicationContext);
    }

    public static ObservableTransformer<UpdateConfigResult, UpdateConfigResult> getConfigUpdateApplyComposer() {
        return upstream -> upstream.compose(RoomAppSync.getConfigUpdateApplyComposer()).map(result -> {
            // As in the room database: a room left out of the configuration goes, a new or changed
            // one is stored under its e-mail.
            if (result.updatedRooms != null) {
                for (RoomResource resource : result.deletedRooms) {
                    new Delete().from(Room.class).where(Condition.column("exchangeEmail").is(resource.getExchangeEmail())).queryClose();
                }
                for (RoomResource resource : result.updatedRooms) {
                    Room room = Room.getByEmail(resource.getExchangeEmail());
                    if (room == null) {
                        room = new Room();
                    }
                    room.setName(resource.getName());
                    room.setExchangeName(resource.getExchangeName());
                    room.setExchangeEmail(resource.getExchangeEmail());
                    room.setSize(resource.getSize());
                    room.setProjector(resource.getProjector());
                    room.setScreen(resource.getScreen());
                    room.setWhiteboard(resource.getWhiteboard());
                    room.setPhone(resource.getPhone());
                    room.setVideoconf(resource.getVideoconf());
                    room.setClearing(resource.getClearing());
                    room.setClearingEmail(resource.getClearingEmail());
                    room.setRoomList(resource.getRoomList());
                    room.setRoomListID(resource.getRoomListID());
                    room.save();
                }
            }
            return result;
        });
    }

    public static ObservableTransformer<Map<CalendarEntity, List<CalendarEntity>>, Map<CalendarEntity, List<CalendarEntity>>> getRoomListSaveComposer() {
        return upstream -> upstream.compose(Synchronization.getRoomListSaveComposer()).map(listOfRooms -> {
            // As in the room database: a calendar room is matched by its address, a new one has size 1.
            for (CalendarEntity roomList : listOfRooms.keySet()) {
                for (CalendarEntity entity : listOfRooms.get(roomList)) {
                    Room room = Room.getByEmail(entity.getAddress());
                    if (room == null) {
                        room = new Room();
                        room.setExchangeEmail(entity.getAddress());
                        room.setName(entity.getName());
                        room.setSize(1);
                    }
                    room.setExchangeName(entity.getName());
                    room.setRoomList(roomList.getName());
                    room.setRoomListID(roomList.getAddress());
                    room.save();
                }
            }
            return listOfRooms;
        });
    }
}
