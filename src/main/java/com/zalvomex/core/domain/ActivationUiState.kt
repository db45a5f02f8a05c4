package com.zalvomex.core.domain

/**
 * A licence activation: Error keeps the key that was tried, so the screen can offer it again.
 */
sealed interface ActivationUiState {
    data object Idle : ActivationUiState
    data object Loading : ActivationUiState
    data object Success : ActivationUiState
    data class Error(val licenseKey: String, val error: Throwable) : ActivationUiState
}
