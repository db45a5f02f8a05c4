/*
 * Plain value holder for an email, a token and a flag saying whether NFC is enabled.
 */
package com.zalvomex.core.data.util

data class NfcSerialResponse(
    val email: String,
    val enableNfc: Boolean,
    val token: String
)
