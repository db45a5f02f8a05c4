package com.zalvomex.core.domain

import com.zalvomex.core.model.data.VisitEmployee

/**
 * The employees of one tenant that match a search; Success may hold an empty list.
 */
sealed interface EmployeesInTenantUiState {
    data class Success(val employees: List<VisitEmployee>) : EmployeesInTenantUiState
    data object Loading : EmployeesInTenantUiState
    data object Error : EmployeesInTenantUiState
}
