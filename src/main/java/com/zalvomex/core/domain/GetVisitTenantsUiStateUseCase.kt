/*
 * Turns the repository's tenant stream into UI states: each Loading, Success or Error result from
 * asResult becomes the matching VisitTenantsUiState.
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

class GetVisitTenantsUiStateUseCase @Inject constructor(
    private val visitEmployeeRepository: VisitEmployeeRepository
) {
    /**
     * flowOn sits before asResult and map, so only the repository query runs on IO. Duplicates are
     * dropped in first-seen order, e.g. [A, B, A] gives Success([A, B]).
     */
    operator fun invoke(): Flow<VisitTenantsUiState> =
        visitEmployeeRepository.getAllTenants()
            .flowOn(Dispatchers.IO)
            .asResult()
            .map { result ->
                when (result) {
                    is Result.Success -> VisitTenantsUiState.Success(result.data.distinct().ifEmpty { emptyList() })
                    is Result.Loading -> VisitTenantsUiState.Loading
                    is Result.Error   -> VisitTenantsUiState.Error
                }
            }
}
