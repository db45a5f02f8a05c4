/*
 * Three-state result for an NFC lookup, where only Success carries an email and token.
 */
package com.zalvomex.core.data.util

sealed class NfcBehalfState {
    data object Loading : NfcBehalfState()
    data class Success(val email: String, val token: String) : NfcBehalfState()
    data object Error : NfcBehalfState()
}
