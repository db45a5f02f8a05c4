/*
 * Carries three nullable ways to name a room, tried as raw, uuid, id.
 */
package com.zalvomex.sync.calendarrealtime

data class RoomRecipient(
    val raw: String?,
    val id: Int?,
    val uuid: String?
)
