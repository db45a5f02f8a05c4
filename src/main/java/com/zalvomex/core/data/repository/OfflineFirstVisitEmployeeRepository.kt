/*
 * Backs the visit employee repository with two local DAOs: tenant and employee queries come back
 * as flows of entities, mapped to domain models on each emission, and writes map domain models to
 * entities before storing them.
 */
package com.zalvomex.core.data.repository

import com.zalvomex.core.database.dao.VisitEmployeeDao
import com.zalvomex.core.database.dao.VisitTenantDao
import com.zalvomex.core.database.model.asEntity
import com.zalvomex.core.database.model.asExternalModel
import com.zalvomex.core.model.data.VisitEmployee
import com.zalvomex.core.model.data.VisitTenant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfflineFirstVisitEmployeeRepository @Inject constructor(
    private val tenantDao: VisitTenantDao,
    private val employeeDao: VisitEmployeeDao
) : VisitEmployeeRepository {

    override fun getAllTenants(): Flow<List<VisitTenant>> =
        tenantDao.getAllTenants().map { tenants -> tenants.map { it.asExternalModel() } }

    override fun searchEmployees(query: String, tenantName: String): Flow<List<VisitEmployee>> =
        employeeDao.searchEmployeesByTenantAndName(query, tenantName)
            .map { employees -> employees.map { it.asExternalModel() } }

    override suspend fun clearAndInsertEmployees(employees: List<VisitEmployee>) {
        // Deleting first leaves the stored employees exactly equal to the given list afterwards,
        // and an empty list leaves the table empty.
        employeeDao.deleteAllEmployees()
        employeeDao.insertAll(employees.map { it.asEntity() })
    }

    /**
     * Yields null when no tenant row matches the name.
     */
    override suspend fun getTenantByName(tenantName: String): VisitTenant? =
        tenantDao.getTenantByName(tenantName)?.asExternalModel()
}
