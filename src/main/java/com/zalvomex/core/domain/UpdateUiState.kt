/*
 * Models update-check states: idle, loading, checked, already on the latest version, or failed
 * with a throwable.
 */
package com.zalvomex.core.domain

sealed interface UpdateUiState {
    data object Idle : UpdateUiState
    data object Checked : UpdateUiState
    data object LatestVersion : UpdateUiState
    data object Loading : UpdateUiState
    data class Error(val error: Throwable) : UpdateUiState
}
