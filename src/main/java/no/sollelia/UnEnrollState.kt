/*
 * States for UnEnroll: three singleton states, plus Error, which carries a message.
 */
package no.sollelia

sealed interface UnEnrollState {
    object Loading : UnEnrollState
    object Idle : UnEnrollState
    object Success : UnEnrollState
    data class Error(val message: String) : UnEnrollState
}
