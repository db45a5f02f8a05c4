package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalvomex.core.database.model.VisitEmployeeEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface VisitEmployeeDao {


    /**
     * UNICODE is an Android SQLite collation. The LIMIT caps results at 20 even when more names
     * match.
     */
    @Query("""
        SELECT * FROM visit_employee 
        WHERE tenant_name = :tenantName AND name LIKE '%' || :query || '%'
        ORDER BY name COLLATE UNICODE
        LIMIT 20
    """)
    fun searchEmployeesByTenantAndName(query: String, tenantName: String): Flow<List<VisitEmployeeEntity>>


    /**
     * A conflicting employee row is deleted and inserted anew.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(employees: List<VisitEmployeeEntity>)


    @Query("DELETE FROM visit_employee")
    suspend fun deleteAllEmployees()

}
