package com.zalvomex;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.model.Room;

import io.reactivex.ObservableTransformer;

/**
 * The older screens' name for RoomAppSync: one class under two names, every member is RoomAppSync's
 * but the configuration's apply step, which also keeps the rooms in App.db, where those screens read them.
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
}
