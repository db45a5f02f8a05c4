/*
 * RxJava DAO over the meeting table. Reads return an Observable, which Room re-queries and
 * re-emits when the table changes, or a Single for one-shot reads, mostly the methods ending in 2.
 * Writes return a Completable or Single and touch the database only when subscribed. Rows with
 * status 1 or 2 are waiting to be uploaded, and status 4 rows are listed and cleared in bulk.
 */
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
 * Times in meetings are milliseconds since the epoch. strftime('%s', ...) is UTC seconds, so the
 * queries compare them with the times divided by 1000.
 */
@Dao
interface MeetingDaoSync {

    //Get
    @Query(value = "SELECT * FROM meeting WHERE roomId = :roomId")
    fun getMeetingsByRoomId(roomId: Int): Observable<List<Meeting>>

    /**
     * Emits once, and gives an empty list, not an error, when the room has no meetings.
     */
    @Query(value = "SELECT * FROM meeting WHERE roomId = :roomId")
    fun getMeetingsByRoomId2(roomId: Int): Single<List<Meeting>>

    /**
     * If no row has this id, the stream emits nothing until one appears.
     */
    @Query(value = "SELECT * FROM meeting WHERE id = :id")
    fun getMeetingById(id: Int): Observable<Meeting>

    @Query("SELECT * FROM meeting WHERE roomId = :roomId AND status = :status")
    fun getMeetingsByRoomIdWithStatus(
        roomId: Int,
        status: Int
    ): Observable<List<Meeting>>

    @Query("SELECT * FROM meeting WHERE roomId = :roomId AND status = :status")
    fun getMeetingsByRoomIdWithStatus2(
        roomId: Int,
        status: Int
    ): Single<List<Meeting>>

    /**
     * If no row matches, the Single fails with EmptyResultSetException.
     */
    @Query("SELECT * FROM meeting WHERE id = :id")
    fun getMeetingById2(id: Int): Single<Meeting>

    /**
     * When more than one row matches, only the first row returned is emitted.
     */
    @Query("SELECT * FROM meeting WHERE roomId = :roomId AND exchangeUID = :exchangeUID")
    fun getMeetingsByRoomIdAndExchangeUID2(
        roomId: Int,
        exchangeUID: String
    ): Single<Meeting>

    @Query("SELECT * FROM meeting WHERE status = 4")
    fun getTempMeetings2(): Single<List<Meeting>>

    /**
     * Meetings created (1) or updated (2) here and not yet uploaded.
     */
    @Query("SELECT * FROM meeting WHERE status = 2 OR status = 1")
    fun getAllMeetingsNeedToBeUploaded2(): Single<List<Meeting>>

    /**
     * The window is the current UTC day. With 'now' on day D, a meeting from 09:00 to 10:00 on D
     * counts, but one from 23:30 on D to 00:30 on D+1 does not, because its end passes the next
     * midnight. DISTINCT lists each owner once.
     */
    @Query("SELECT DISTINCT ownerEmail FROM meeting WHERE roomId = :roomId AND CAST(`start`/1000 as INTEGER) >= CAST(strftime('%s', datetime('now','start of day')) as INTEGER) AND CAST(`end`/1000 as INTEGER) <= CAST(strftime('%s', datetime('now','+1 day','start of day')) as INTEGER)")
    fun getTodayMeetingsOwners(roomId: Int): Single<List<String>>

    @Query("SELECT * FROM meeting WHERE roomId = :roomId AND ownerEmail = :ownerEmail AND CAST(`start`/1000 as INTEGER) >= CAST(strftime('%s', datetime('now','start of day')) as INTEGER) AND CAST(`end`/1000 as INTEGER) <= CAST(strftime('%s', datetime('now','+1 day','start of day')) as INTEGER)")
    fun getTodayMeetingsByOwner(
        roomId: Int,
        ownerEmail: String
    ): Single<List<Meeting>>

    @Query("SELECT count(*) FROM meeting")
    fun getCount(): Single<Long>


    //Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeeting2(meeting: Meeting): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeeting3(meeting: Meeting): Single<Long>


    //delete
    @Delete
    fun deleteMeeting2(meeting: Meeting): Completable

    /**
     * Deletes the meetings that ended at least 7 days ago.
     */
    @Query("DELETE FROM meeting WHERE CAST(`end`/1000 as INTEGER) <= CAST(strftime('%s', datetime('now', '-7 day')) as INTEGER)")
    fun clearOldMeetings(): Single<Int>

    /**
     * Emits the number of rows removed, which is the same set that getTempMeetings2 lists.
     */
    @Query("DELETE FROM meeting WHERE status = 4")
    fun deleteTempMeetings(): Single<Int>

    /**
     * Removes every row, including status 1 and 2 meetings not yet uploaded.
     */
    @Query("DELETE FROM meeting")
    fun clearTable(): Completable


    /**
     * Rows are matched on the primary key; if no row has that key, nothing changes and the
     * Completable still completes.
     */
    @Update
    fun updateMeeting(meeting: Meeting): Completable
}
