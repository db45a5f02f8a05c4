package com.zalvomex.sync.calendarrealtime

interface TokenProvider {
    /**
     * The result is non-null; implementations must return some string.
     */
    fun token(): String
}
