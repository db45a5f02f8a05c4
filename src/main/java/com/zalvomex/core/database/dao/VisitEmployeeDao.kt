/*
 * Searches, bulk-inserts and clears rows of visit_employee, joining visit_tenant to filter by
 * tenant name.
 */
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
     * Employees of the tenant named [tenantName] whose name contains [query], case ignored.
     */
    @Query("""
        SELECT e.* FROM visit_employee e
        INNER JOIN visit_tenant t ON e.tenantId = t.id
        WHERE t.name = :tenantName AND LOWER(e.name) LIKE '%' || LOWER(:query) || '%'
    """)
    /**
     * The flow emits again when either joined table changes.
     */
    fun searchEmployeesByTenantAndName(query: String, tenantName: String): Flow<List<VisitEmployeeEntity>>


    /**
     * An employee that clashes on a key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(employees: List<VisitEmployeeEntity>)


    /**
     * Removes the employees of every tenant.
     */
    @Query("DELETE FROM visit_employee")
    suspend fun deleteAllEmployees()

}
