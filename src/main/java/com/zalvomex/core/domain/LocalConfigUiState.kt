/*
 * Sealed local-config states; only Error carries data, the Throwable that caused it.
 */
package com.zalvomex.core.domain

sealed interface LocalConfigUiState {

    data object Loading : LocalConfigUiState
    data object Idle : LocalConfigUiState
    data object Success : LocalConfigUiState
    data class Error(val error: Throwable) : LocalConfigUiState
}
