/*
 * Defines list entries that are either a weekday header or a row wrapping one user meeting.
 */
package com.zalvomex.core.designsystem

import com.zalvomex.core.model.data.UserMeetingsResource
import java.time.DayOfWeek

sealed class ListItem {
    data class DateHeader(val dayOfWeek: DayOfWeek) : ListItem()
    data class MeetingItem(val item: UserMeetingsResource) : ListItem()
}
