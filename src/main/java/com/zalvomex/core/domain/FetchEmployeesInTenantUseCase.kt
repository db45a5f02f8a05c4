/*
 * Looks up a tenant by name, downloads its employees through ApiManager, and replaces the stored
 * employee list with them, wrapping every outcome in a Result instead of throwing.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.repository.VisitEmployeeRepository
import com.zalvomex.core.model.data.VisitEmployee
import com.zalvomex.sync.status.ApiManager
import javax.inject.Inject

class FetchEmployeesInTenantUseCase @Inject constructor(
    private val apiManager: ApiManager,
    private val visitEmployeeRepository: VisitEmployeeRepository
) {
    /**
     * Fetches employees for a given tenant, saves them to the database,
     * and returns the list of fetched employees.
     * Returns Result.success(List<VisitEmployee>) on success or Result.failure(Throwable) on error.
     */
    suspend fun fetchEmployeesFromApi(tenantName: String): Result<List<VisitEmployee>> {
        return try {
            // An unknown tenant name fails before any network call is made.
            val tenant = visitEmployeeRepository.getTenantByName(tenantName)
                ?: return Result.failure(Exception("Tenant not found"))

            val response = apiManager.getEmployees(tenant.id)

            if (response.isSuccessful) {
                // Each API resource is copied into a VisitEmployee tagged with the local tenant
                // id; a null body fails without touching the database.
                val employees = response.body()?.map { resource ->
                    VisitEmployee(
                        id = resource.id,
                        name = resource.name,
                        photoUrl = resource.photoUrl,
                        tenantId = tenant.id
                    )
                } ?: return Result.failure(Exception("Empty response body"))

                // Stored employees change only after a successful response with a non-null body.
                visitEmployeeRepository.clearAndInsertEmployees(employees)
                Result.success(employees)
            } else {
                // A non-2xx response fails with the HTTP status code in the message, for example
                // "API call failed: 404".
                Result.failure(Exception("API call failed: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
