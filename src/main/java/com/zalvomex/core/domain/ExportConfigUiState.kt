/*
 * Models export progress as one of four states; Error carries the thrown cause.
 */
package com.zalvomex.core.domain

sealed interface ExportConfigUiState {
    data object Idle : ExportConfigUiState
    data object Loading : ExportConfigUiState
    data object Success : ExportConfigUiState
    data class Error(val error: Throwable) : ExportConfigUiState
}
