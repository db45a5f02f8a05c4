/*
 * Reads and writes meeting-room records through a DAO that the constructor fetches from the Hilt
 * entry point, converting between the RoomResource model and the Room entity at each boundary.
 * Each call returns an RxJava Single or Completable that subscribes on the IO scheduler, and some
 * also deliver results on the Android main thread. Most calls turn a DAO error into a default
 * value: an empty list, a blank RoomResource, -1, or plain completion. The getSelected call is the
 * exception and passes errors through. It picks the room by the email saved in preferences and
 * falls back to the default room.
 */
package com.zalvomex.model.repository;

import android.util.Log;

import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;
import com.zalvomex.core.database.DaoEntryPoint;
import com.zalvomex.core.database.dao.RoomDaoSync;
import com.zalvomex.core.database.model.AsExternalModelKt;
import com.zalvomex.core.database.model.Room;
import com.zalvomex.core.database.model.RoomList;
import com.zalvomex.core.database.model.RoomListId;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.model.RoomUtilsKt;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomRepository implements IRoomRepository {

    /**
     * Assigned once in the constructor and shared by every call afterwards.
     */
    private RoomDaoSync roomDao = null;

    public RoomRepository() {
        // Needs RoomAppSync to already hold its application instance, because the DAO is resolved
        // from that application context.
        roomDao = EntryPointAccessors.fromApplication(RoomAppSync.getInstance().getApplicationContext(),
                DaoEntryPoint.class).roomDao();
    }

    @Override
    public Completable save(RoomResource room) {
        // Insert errors are swallowed, so subscribers see completion whether or not the row was
        // written.
        return roomDao.insertRoom(RoomUtilsKt.asEntity(room)).onErrorComplete(throwable -> true).subscribeOn(Schedulers.io());
    }

    public Single<Long> saveAndGetId(RoomResource room) {
        // A failed insert emits -1 instead of an error, so callers must check for -1 before using
        // the result as a row id.
        return roomDao.insertRoomGetId(RoomUtilsKt.asEntity(room)).onErrorReturn(throwable -> -1L).subscribeOn(Schedulers.io());
    }

    public Completable saveList(List<RoomResource> roomList) {
        // The failure is logged at debug level and then completes, so callers cannot tell it from
        // a successful bulk insert.
        return roomDao.insertRoomList(convertToEntityList(roomList)).onErrorComplete(throwable -> {
            Log.d("TEST333", "saveList: " + throwable.getMessage());
            return true;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Keeps input order, and an empty input gives an empty list.
     */
    private static List<Room> convertToEntityList(List<RoomResource> roomList) {
        List<Room> list = new ArrayList<>();
        for (RoomResource roomResource : roomList) {
            list.add(RoomUtilsKt.asEntity(roomResource));
        }
        return list;
    }

    private static List<RoomResource> convertToModelList(List<Room> roomList) {
        List<RoomResource> list = new ArrayList<>();
        for (Room room : roomList) list.add(AsExternalModelKt.asExternalModel(room));
        return list;
    }

    /**
     * Takes the database entity rather than a RoomResource, and signals completion on the main
     * thread.
     */
    public Completable delete(Room room) {
        return roomDao.deleteRoom(room).onErrorComplete(throwable -> {
            throwable.printStackTrace();
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Because map comes after observeOn, the entity-to-model conversion runs on the main thread,
     * and a DAO error reaches it as an empty list.
     */
    public Single<List<RoomResource>> getFilteredRoomsByName(String filter) {
        return roomDao.getFilteredRoomsByName(filter)
                .onErrorReturn(throwable -> Collections.emptyList())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(rooms -> convertToModelList(rooms));
    }

    @Override
    public Single<List<RoomResource>> getLocalRooms() {
        // There is no observeOn here, so results arrive on an IO thread and the caller must switch
        // threads before touching UI.
        return roomDao.getRooms2().onErrorReturn(throwable -> Collections.emptyList()).subscribeOn(Schedulers.io())
                .map(rooms -> convertToModelList(rooms));
    }

    @Override
    public Single<RoomResource> getRoomByEmail(String email) {
        // onErrorReturn sits after map, so both a lookup failure and a conversion failure give a
        // blank RoomResource.
        return roomDao.getRoomByEmail(email).map(room -> AsExternalModelKt.asExternalModel(room))
                .onErrorReturn(throwable -> new RoomResource())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<RoomResource> getSelected() {

        Synchronization.log("getSelected Room");

        // Single.just reads the preference on the calling thread when the chain is built, not on
        // IO. A missing key reads as "", which selects the default room straight away.
        return Single.just(RoomAppSync.preferences().getString("no.loopmeeting.room_email", ""))
                .subscribeOn(Schedulers.io())
                .flatMap(email ->
                        email.isEmpty() ?
                                roomDao.getRoom2() :
                                roomDao.getRoomByEmail2(email)
                )
                // fall back to the default room when the stored one is missing
                .flatMap(room ->
                        room == null || room.isEmpty() ?
                                roomDao.getRoom2() :
                                Single.just(room)
                )
                        .map(room -> AsExternalModelKt.asExternalModel(room));
    }

    @Override
    public Single<RoomResource> getRoomById(int id) {
        // Uses the same error handling as getRoomByEmail: an unknown id or a failure emits a blank
        // RoomResource, on the main thread.
        return roomDao.getRoomById(id)
                .map(room -> AsExternalModelKt.asExternalModel(room))
                .onErrorReturn(throwable -> new RoomResource())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<RoomList>> getDistinctRooms() {
        // Returns the raw RoomList entities without converting them to models.
        return roomDao.getDistinctRooms().onErrorReturn(throwable -> Collections.emptyList())
                .subscribeOn(Schedulers.io());
    }

    public Single<List<RoomListId>> getDistinctRoomsByRoomListId() {
        return roomDao.getDistinctRoomsByRoomListId().onErrorReturn(throwable -> Collections.emptyList())
                .subscribeOn(Schedulers.io());
    }

    public Single<List<RoomResource>> getDistinctRoomsByRoomListId(String roomListId) {
        // This overload filters by one list id and converts to models, unlike the no-argument
        // overload, which returns grouping entities.
        return roomDao.getDistinctRoomsByRoomListId(roomListId).onErrorReturn(throwable -> Collections.emptyList())
                .subscribeOn(Schedulers.io()).map(rooms -> convertToModelList(rooms));
    }

    public Single<List<RoomResource>> getRoomsByRoomList(String roomListId, String selectedRoomEmail) {
        return roomDao.getRoomsByRoomList(roomListId, selectedRoomEmail).onErrorReturn(throwable -> Collections.emptyList())
                .subscribeOn(Schedulers.io()).map(rooms -> convertToModelList(rooms));
    }

    public Completable clearTable() {
        // fromAction delays the clear until subscription, so it runs on IO; any failure is
        // swallowed.
        return Completable.fromAction(() ->
                roomDao.clearTable()).onErrorComplete(throwable -> true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
