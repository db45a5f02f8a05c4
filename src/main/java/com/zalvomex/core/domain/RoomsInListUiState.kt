/*
 * UI states for the query-filtered rooms of one list, where success holds the matching room names.
 */
package com.zalvomex.core.domain

sealed interface RoomsInListUiState {
    data class Success(val roomsList: List<String>) : RoomsInListUiState
    data object Error : RoomsInListUiState
    data object Loading : RoomsInListUiState
}
