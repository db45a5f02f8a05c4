/*
 * RxJava access to the room table. Single calls read once, Observable calls emit again after each
 * change to the table, and Completable calls insert or delete. Every insert replaces any row it
 * clashes with.
 */
package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalvomex.core.database.model.Room
import com.zalvomex.core.database.model.RoomList
import com.zalvomex.core.database.model.RoomListId

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface RoomDaoSync {

    /**
     * COUNT(*) always yields one row, so the Single emits a value even for an empty table.
     */
    @Query("SELECT COUNT(*) FROM room ")
    fun getCount(): Single<Long?>

    @Query("select * from room")
    fun getRooms(): Observable<List<Room>>

    @Query("select * from room")
    fun getRooms2(): Single<List<Room>>

    /**
     * With no matching row, Room's Single fails with EmptyResultSetException instead of emitting
     * null.
     */
    @Query("select * from room where id=:id")
    fun getRoomById(id: Int): Single<Room?>

    @Query("SELECT * FROM room where exchangeEmail = :email")
    fun getRoomByEmail2(email: String): Single<Room?>

    @Query("SELECT * FROM room where exchangeEmail = :email")
    fun getRoomByEmail(email: String): Single<Room?>

    /**
     * Without ORDER BY, the row that LIMIT 1 picks is not fixed.
     */
    @Query("select * from room LIMIT 1")
    fun getRoom(): Observable<Room>

    @Query("select * from room LIMIT 1")
    fun getRoom2(): Single<Room?>

    /**
     * Runs synchronously on the calling thread, unlike the Rx methods, and removes every room.
     */
    @Query("DELETE FROM room")
    fun clearTable()

    /**
     * Substring match. An empty filter matches every non-null name, and `%` or `_` in the
     * filter act as wildcards.
     */
    @Query("SELECT * FROM room WHERE roomListID = :roomListID AND name LIKE '%' || :filter || '%'")
    fun getRoomsByRoomList(roomListID: String, filter: String): Single<List<Room>>

    /**
     * REPLACE deletes a stored row that clashes on a key or unique column and inserts this one in
     * its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoom(room: Room): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomList(room: List<Room>): Completable

    /**
     * Emits the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoomGetId(room: Room): Single<Long?>

    @Delete
    fun deleteRoom(room: Room): Completable

    @Query("SELECT DISTINCT roomListID from room ORDER BY roomListID")
    fun getDistinctRoomsByRoomListId(): Single<List<RoomListId>>



    /**
     * A null filter makes the pattern NULL, so LIKE matches no row. An empty filter matches every
     * non-null name.
     */
    @Query("SELECT * FROM room WHERE name LIKE '%' || :filter || '%'")
    fun getFilteredRoomsByName(filter: String?): Single<List<Room>>


    @Query("SELECT DISTINCT roomList, roomListID from room")
    fun getDistinctRooms(): Single<List<RoomList>>

    /**
     * The rooms of one room list, by name.
     */
    @Query("SELECT * FROM room where roomListID = :listId ORDER BY name")
    fun getDistinctRoomsByRoomListId(listId: String): Single<List<Room>>

}
