package com.zalvomex.core.domain

/**
 * The label printer's progress: Error carries the text shown to the user.
 */
sealed interface PrintState {
    data object Idle : PrintState
    data object Printing : PrintState
    data object Success : PrintState
    data class Error(val message: String?) : PrintState
}
