package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.database.model.Restriction
import kotlinx.coroutines.flow.Flow

/**
 * Restrictions as flows. Its two writes take meetings, as RestrictionDao_Impl does; nothing calls them.
 */
@Dao
interface RestrictionDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnoreNewsResources(entities: List<Meeting>): List<Long>

    @Upsert
    suspend fun upsertNewsResources(newsResourceEntities: List<Meeting>)

    @Query(
        """
            SELECT * FROM restriction
            WHERE
                CASE WHEN :filterForRestrictionIds
                    THEN id IN (:filterRestrictionIds)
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
    fun getRestrictions(
        filterForRoomIds: Boolean,
        filterRoomIds: Set<String>,
        filterForRestrictionIds: Boolean,
        filterRestrictionIds: Set<String>,
    ): Flow<List<Restriction>>

    @Query(
        """
            SELECT id FROM restriction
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
    """,
    )
    fun getRestrictionsResourceIds0(
        useFilterroomIds: Boolean,
        filterroomIds: Set<String>,
        useFilterNewsIds: Boolean,
        filterNewsIds: Set<String>,
    ): Flow<List<Int>>

    @Query(
        """
            DELETE FROM restriction
            WHERE id in (:ids)
        """,
    )
    suspend fun deleteNewsResources(ids: List<String>)
}
