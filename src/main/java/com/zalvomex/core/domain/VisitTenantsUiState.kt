/*
 * Models tenant-list loading states: success with the tenants, loading, or an error that carries
 * no cause.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.model.data.VisitTenant

sealed interface VisitTenantsUiState {
    data class Success(val tenants: List<VisitTenant>) : VisitTenantsUiState
    data object Loading : VisitTenantsUiState
    data object Error: VisitTenantsUiState
}
