/*
 * Coroutine access to the room table: the Flow queries emit again after each change to the table,
 * and the suspend calls insert, upsert, update and delete rows.
 */
package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert

import com.zalvomex.core.database.model.Room

import kotlinx.coroutines.flow.Flow

@Dao
interface RoomDao {
    @Query("select * from room")
    fun getRoomEntities(): Flow<List<Room>>

    /**
     * With no room of this id the flow fails, which the use cases read as RoomUiState.Error.
     */
    @Query("SELECT * FROM room WHERE id = :roomId")
    fun getRoomEntity(roomId: String): Flow<Room>

    @Query("SELECT * FROM room WHERE exchangeEmail = :email")
    fun getRoomEntityByEmail(email: String): Flow<Room>

    /**
     * An empty set matches no room, so the flow emits an empty list.
     */
    @Query("SELECT * from room WHERE room.id IN (:ids)")
    fun getRoomEntities(ids: Set<String>): Flow<List<Room>>

    @Upsert
    suspend fun upsertRooms(entities: List<Room>)

    /**
     * Returns one row id per room, in order, with -1 for a room skipped on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnoreRooms(roomList: List<Room>): List<Long>

    /**
     * Returns the number of rows changed, which is 0 when no room has this id.
     */
    @Query("UPDATE room SET clearingState = :state WHERE id = :roomId")
    suspend fun updateClearingState(roomId: Int, state: Boolean): Int


    @Query(
        "DELETE FROM room WHERE id IN (:ids)",
    )
    suspend fun deleteRooms(ids: List<String>)
}
