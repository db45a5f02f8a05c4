/*
 * Models list rows as either a weekday header or a meeting row whose time part defaults to FULL.
 */
package com.zalvomex.feature.loopmeeting.ui

import com.zalvomex.core.model.data.UserMeetingsResource
import java.time.DayOfWeek

sealed class ListItem {
    data class DateHeader(val dayOfWeek: DayOfWeek) : ListItem()
    data class MeetingItem(
        val item: UserMeetingsResource,
        val partialTime: PartialTime = PartialTime.FULL,
    ) : ListItem()
}
