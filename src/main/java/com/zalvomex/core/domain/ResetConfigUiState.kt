/*
 * Possible states of a configuration reset; only Error carries data, the Throwable behind it.
 */
package com.zalvomex.core.domain

sealed interface ResetConfigUiState {
    data object Idle : ResetConfigUiState
    data object Loading : ResetConfigUiState
    data object Success : ResetConfigUiState
    data class Error(val error: Throwable) : ResetConfigUiState
}
