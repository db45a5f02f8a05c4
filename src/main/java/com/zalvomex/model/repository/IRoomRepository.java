package com.zalvomex.model.repository;

import com.zalvomex.core.model.data.RoomResource;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Interface defined for working with offline copy of rooms list
 */

public interface IRoomRepository {

    /**
     * Save the room into database
     *
     * @param room - room to save
     * @return completable
     */
    Completable save(RoomResource room);


    /**
     * Get single local room
     *
     * @param roomId - room id
     * @return RoomResource wrapped in Single
     */
    Single<RoomResource> getRoomById(int roomId);

    /**
     * Get single local room by email
     *
     * @param email - room email
     * @return RoomResource wrapped in Single
     */
    Single<RoomResource> getRoomByEmail(String email);


    /**
     * Get all locally saved rooms
     *
     * @return rooms list wrapped in Single
     */
    Single<List<RoomResource>> getLocalRooms();
}
