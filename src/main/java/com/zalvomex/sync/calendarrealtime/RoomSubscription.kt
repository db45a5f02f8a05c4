/*
 * Holds a list of room strings as one immutable value.
 */
package com.zalvomex.sync.calendarrealtime

internal data class RoomSubscription(
    val rooms: List<String>
)
