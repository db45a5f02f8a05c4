/*
 * Contract for reading tenants, searching employees by query text within a named tenant, replacing
 * all stored employees at once, and looking up one tenant by name.
 */
package com.zalvomex.core.data.repository

import com.zalvomex.core.model.data.VisitEmployee
import com.zalvomex.core.model.data.VisitTenant
import kotlinx.coroutines.flow.Flow

interface VisitEmployeeRepository {
    fun getAllTenants(): Flow<List<VisitTenant>>
    fun searchEmployees(query: String, tenantName: String): Flow<List<VisitEmployee>>
    suspend fun clearAndInsertEmployees(employees: List<VisitEmployee>)
    suspend fun getTenantByName(tenantName: String): VisitTenant?
}
