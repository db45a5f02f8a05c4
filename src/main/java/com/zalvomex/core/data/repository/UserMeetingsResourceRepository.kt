/*
 * Contract for creating and editing user meetings, each reported through a flow of Boolean
 * results, and for observing the meetings that match a query.
 */
package com.zalvomex.core.data.repository

import com.zalvomex.core.model.data.UserMeetingsResource
import kotlinx.coroutines.flow.Flow

interface UserMeetingsResourceRepository{
    fun createMeeting(meetingResource: UserMeetingsResource): Flow<Boolean>
    fun editMeeting(meetingResource: UserMeetingsResource): Flow<Boolean>
    fun observeAll(
        query: MeetingResourceQuery = MeetingResourceQuery(null, null)
    ): Flow<List<UserMeetingsResource>>
}
