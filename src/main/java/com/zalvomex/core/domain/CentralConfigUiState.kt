/*
 * States of a central configuration load; Error keeps the thrown cause, which may be a
 * CentralConfigException.
 */
package com.zalvomex.core.domain

sealed interface CentralConfigUiState {
    data class Error(val error: Throwable) : CentralConfigUiState
    data object Loading : CentralConfigUiState
    data object Success : CentralConfigUiState
    data object Idle : CentralConfigUiState
}
