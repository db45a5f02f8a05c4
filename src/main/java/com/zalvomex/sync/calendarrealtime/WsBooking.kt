/*
 * Holds a booking's start and end as nullable, unparsed strings.
 */
package com.zalvomex.sync.calendarrealtime

internal data class WsBooking(
    val start: String?,
    val end: String?
)
