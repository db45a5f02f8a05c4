/*
 * Optional sets of room ids and meeting ids for a meeting query; both are null by default.
 */
package com.zalvomex.core.data.repository

data class MeetingResourceQuery(
    val filterRoomsIds: Set<String>? = null,
    val filterMeetingsIds: Set<String>? = null,
)
