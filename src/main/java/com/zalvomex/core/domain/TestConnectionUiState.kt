/*
 * Models a connection test's states: idle, loading, checked with a response string, or failed with
 * a throwable.
 */
package com.zalvomex.core.domain

sealed interface TestConnectionUiState {
    data object Idle : TestConnectionUiState
    data object Loading : TestConnectionUiState
    data class Checked(val response: String) : TestConnectionUiState
    data class Error(val error: Throwable) : TestConnectionUiState
}
