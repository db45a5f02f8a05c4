/*
 * Converts a network meeting into a local Meeting database entity.
 */
package com.zalvomex.core.data.model

import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.network.model.NetworkMeetingResource

/**
 * calendarId is always 1, times become epoch milliseconds, and the last field is 0.
 */
fun NetworkMeetingResource.asEntity() = Meeting(
    id = this.id.toLong(),
    calendarId = 1,
    title = this.title,
    startTime = this.start.toEpochMilliseconds(),
    endTime = this.end.toEpochMilliseconds(),
    0
)
