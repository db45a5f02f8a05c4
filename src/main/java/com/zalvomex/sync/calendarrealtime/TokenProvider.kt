package com.zalvomex.sync.calendarrealtime

fun interface TokenProvider {
    /**
     * The current access token, or null when there is none yet.
     */
    fun token(): String?
}
