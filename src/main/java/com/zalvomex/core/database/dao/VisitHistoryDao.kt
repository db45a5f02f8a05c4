/*
 * Room data access for the Visit_Entity table, where phone drives lookups and cleanup.
 */
package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.zalvomex.core.database.model.VisitHistory

import kotlinx.coroutines.flow.Flow

@Dao
interface VisitHistoryDao {


    @Upsert
    suspend fun upsertVisits(entities: List<VisitHistory>)


    /**
     * Keeps only rows whose phone appears in the list.
     */
    @Query ("Delete FROM Visit_Entity WHERE phone not in (:phones)")
    suspend fun deleteVisits(phones: List<String>)


    /**
     * Re-emits whenever the table changes, and emits null when no row matches.
     */
    @Query("Select * FROM Visit_Entity WHERE phone = :phone")
    fun getItemsEntityByPhone(phone: String): Flow<VisitHistory?>


    /**
     * Returns each new row id, or -1 for entities skipped on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnoreVisits(visitsList: List<VisitHistory>): List<Long>
}
