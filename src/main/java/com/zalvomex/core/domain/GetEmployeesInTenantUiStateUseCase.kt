/*
 * Turns an employee search within a tenant into a stream of UI states, running the repository
 * search on the IO dispatcher and mapping each wrapped result to Loading, Success carrying the
 * found employees, or Error.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.repository.VisitEmployeeRepository
import com.zalvomex.core.result.Result
import com.zalvomex.core.result.asResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetEmployeesInTenantUiStateUseCase @Inject constructor(
    private val visitEmployeeRepository: VisitEmployeeRepository,
) {
    operator fun invoke(
        query: String,
        tenantName: String,
    ): Flow<EmployeesInTenantUiState> {
        // flowOn affects only the upstream search, so asResult and the mapping below run in the
        // collector's context.
        return visitEmployeeRepository
            .searchEmployees(query, tenantName)
            .flowOn(Dispatchers.IO)
            .asResult()
            .map { result ->
                when (result) {
                    is Result.Success -> EmployeesInTenantUiState.Success(result.data)
                    is Result.Loading -> EmployeesInTenantUiState.Loading
                    is Result.Error -> EmployeesInTenantUiState.Error
                }
            }
    }
}
