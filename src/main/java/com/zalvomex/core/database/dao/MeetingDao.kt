package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.zalvomex.core.database.model.Meeting
import kotlinx.coroutines.flow.Flow

/**
 * Meetings as flows and suspending writes (MeetingDaoSync is the RxJava twin).
 */
@Dao
interface MeetingDao {
    @Query(
        """
    SELECT * FROM meeting
    WHERE 
        CASE WHEN :filterForMeetingIds
            THEN id IN (:filterMeetingIds)
            ELSE 1
        END
     AND
        CASE WHEN :filterForRoomIds
            THEN roomId IN (:filterRoomIds)
            ELSE 1
        END

    ORDER BY start ASC
""",
    )
    fun getMeetings(
        filterForRoomIds: Boolean,
        filterRoomIds: Set<String>,
        filterForMeetingIds: Boolean,
        filterMeetingIds: Set<String>,
    ): Flow<List<Meeting>>

    @Query(
        """
            SELECT id FROM meeting
            WHERE 
                CASE WHEN :useFilterNewsIds
                    THEN id IN (:filterNewsIds)
                    ELSE 1
                END
             AND
                CASE WHEN :useFilterroomIds
                    THEN roomId IN (:filterroomIds)
                    ELSE 1
                END
            ORDER BY start ASC
    """,
    )
    fun getMeetingsResourceIds0(
        useFilterroomIds: Boolean,
        filterroomIds: Set<String>,
        useFilterNewsIds: Boolean,
        filterNewsIds: Set<String>,
    ): Flow<List<Int>>

    @Query(
        """
            UPDATE meeting SET title = :meetingTitle, start = :startDate, `end` = :endDate, status = :status, createdAt = :startDate, modifiedAt = (strftime('%s','now') * 1000) WHERE id = :meetingId
    """,
    )
    suspend fun updateMeeting(meetingId: Long, meetingTitle: String, startDate: Long, endDate: Long, status: Int): Int

    /** Ids of the new rows, -1 for each one ignored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnoreNewsResources(entities: List<Meeting>): List<Long>

    @Upsert
    suspend fun upsertNewsResources(newsResourceEntities: List<Meeting>)

    @Query(
        """
            DELETE FROM meeting
            WHERE id in (:ids)
        """,
    )
    suspend fun deleteNewsResources(ids: List<String>)
}
