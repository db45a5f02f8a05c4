package com.zalvomex.core.model.data

/**
 * Represents the various states for the MainActivity screen.
 */
sealed interface MainActivityUiState {
    /**
     * Loading carries no data; Success holds the loaded UserData.
     */
    data object Loading : MainActivityUiState
    data class Success(val userData: UserData) : MainActivityUiState
}
