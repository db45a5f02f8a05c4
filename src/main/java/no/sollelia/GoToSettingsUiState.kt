package no.sollelia

/**
 * A closed set of singleton states, so a when over them needs no else branch.
 */
sealed interface GoToSettingsUiState {
    data object Idle : GoToSettingsUiState
    data object AskPin : GoToSettingsUiState
    data object PinMismatch : GoToSettingsUiState
    data object Loading : GoToSettingsUiState
    data object Success : GoToSettingsUiState
    data object Error : GoToSettingsUiState
}
