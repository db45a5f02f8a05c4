package com.zalvomex.core.domain

/**
 * RestartSocketConnectionUseCase emits Loading and then Success or Error, but never Idle.
 */
sealed interface RestartSocketStatus {
    data object Idle : RestartSocketStatus
    data object Loading : RestartSocketStatus
    data object Success : RestartSocketStatus
    data class Error(val throwable: Throwable) : RestartSocketStatus
}
