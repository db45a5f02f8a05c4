/*
 * States of the realtime link; Disconnected may carry the failure that caused it.
 */
package com.zalvomex.sync.calendarrealtime

sealed class ConnectionState {
    object Connected : ConnectionState()
    object Connecting : ConnectionState()
    data class Disconnected(val cause: Throwable? = null) : ConnectionState()
}
