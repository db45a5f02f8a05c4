/*
 * Models a local configuration test's states: loading, idle, success without data, or failure
 * carrying the throwable.
 */
package com.zalvomex.core.domain

sealed interface TestLocalConfigUiState {
    data object Loading : TestLocalConfigUiState
    data object Idle : TestLocalConfigUiState
    data object Success : TestLocalConfigUiState
    data class Error(val error: Throwable) : TestLocalConfigUiState
}
