/*
 * One parsed socket frame; for system messages, topic holds the event and expiresAt is in epoch
 * seconds.
 */
package com.zalvomex.sync.calendarrealtime

internal data class ParsedMessage(
    val intervals: List<TimeInterval>,
    val recipients: List<RoomRecipient>,
    val topic: String?,
    val isSystemMessage: Boolean = false,
    val expiresAt: Long = 0L,
)
