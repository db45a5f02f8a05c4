/*
 * Closed set of visitor check-in states; only Print carries the visit alongside its message, so a
 * when over them needs no else branch.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.model.data.VisitResource

sealed interface VisitorCheckInUiState {
    data object Idle : VisitorCheckInUiState
    data object Loading : VisitorCheckInUiState
    data class Print(
        val message :String,
        val visitInfo: VisitResource) : VisitorCheckInUiState
    data class Success(val message :String) : VisitorCheckInUiState
    data class Error(val error :String) : VisitorCheckInUiState
}
