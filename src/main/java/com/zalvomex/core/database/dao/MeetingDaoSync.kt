package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zalvomex.core.database.model.Meeting

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Times in meetings are minutes since the epoch. strftime('%s', 'now') is UTC seconds, so it is
 * divided by 60. For example, 1,700,000,040 s becomes 28,333,334 min.
 */
@Dao
interface MeetingDaoSync {

    //Get
    @Query(value = "select * from meetings where roomId = :roomId")
    fun getMeetingsByRoomId(roomId: Int): Observable<List<Meeting>>

    @Query(value = "select * from meetings where roomId = :roomId")
    fun getMeetingsByRoomId2(roomId: Int): Single<List<Meeting>>

    @Query(value = "select * from meetings where id = :id")
    fun getMeetingById(id: Int): Observable<Meeting>

    @Query("SELECT * FROM meetings WHERE roomId = :roomId AND status = :status")
    fun getMeetingsByRoomIdWithStatus(
        roomId: Int,
        status: Int
    ): Observable<List<Meeting>>

    @Query("SELECT * FROM meetings WHERE roomId = :roomId AND status = :status")
    fun getMeetingsByRoomIdWithStatus2(
        roomId: Int,
        status: Int
    ): Single<List<Meeting>>

    /**
     * Room's Single fails with EmptyResultSetException when no row matches.
     */
    @Query("SELECT * FROM meetings WHERE id = :id")
    fun getMeetingById2(id: Int): Single<Meeting>

    @Query("SELECT * FROM meetings WHERE exchangeUID = :exchangeUID AND roomId = :roomId")
    fun getMeetingsByRoomIdAndExchangeUID2(
        roomId: Int,
        exchangeUID: String
    ): Single<Meeting>

    @Query("SELECT * FROM meetings WHERE isTempMeeting > 0")
    fun getTempMeetings2(): Single<List<Meeting>>

    /**
     * SQLite reads true as 1, so this matches rows flagged with 1.
     */
    @Query("SELECT * FROM meetings WHERE needToBeUploaded = true")
    fun getAllMeetingsNeedToBeUploaded2(): Single<List<Meeting>>

    // Times are compared in minutes since the epoch
    @Query("SELECT DISTINCT(ownerEmail) FROM meetings WHERE startTime > strftime('%s', 'now', 'start of day') / 60 AND roomId = :roomId")
    fun getTodayMeetingsOwners(roomId: Int): Single<List<String>>

    @Query("SELECT * FROM meetings WHERE ownerEmail like :ownerEmail AND roomId = :roomId AND endTime > strftime('%s', 'now') / 60")
    fun getTodayMeetingsByOwner(
        roomId: Int,
        ownerEmail: String
    ): Single<List<Meeting>>

    @Query("SELECT COUNT(*) FROM meetings")
    fun getCount(): Single<Long>


    //Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeeting2(meeting: Meeting): Completable

    /**
     * REPLACE deletes a conflicting row and inserts the new one. The Single emits the row id of
     * the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeeting3(meeting: Meeting): Single<Long>


    //delete
    @Delete
    fun deleteMeeting2(meeting: Meeting): Completable

    /**
     * This deletes every meeting that has already started, including ones still running. 'now' is
     * UTC, and the integer division drops partial minutes.
     */
    @Query("DELETE FROM meetings WHERE startTime < strftime('%s', 'now') / 60")
    fun clearOldMeetings(): Single<Int>

    @Query("DELETE FROM meetings WHERE isTempMeeting > 0")
    fun deleteTempMeetings(): Single<Int>

    @Query("DELETE FROM meetings")
    fun clearTable(): Completable


    @Update
    fun updateMeeting(meeting: Meeting): Completable
}
