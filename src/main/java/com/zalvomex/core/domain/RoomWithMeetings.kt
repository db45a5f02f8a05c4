package com.zalvomex.core.domain

import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.UserMeetingsResource

/**
 * Pairs a room resource with a list of user meeting resources.
 */
data class RoomWithMeetings(
    val room: RoomResource,
    val meetings: List<UserMeetingsResource>,
)
