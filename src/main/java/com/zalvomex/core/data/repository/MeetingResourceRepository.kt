package com.zalvomex.core.data.repository

import com.zalvomex.core.model.data.MeetingResource
import kotlinx.coroutines.flow.Flow

/**
 * Create and edit return their result as a Flow<Boolean> instead of suspending, so callers get the
 * outcome by collecting the flow. The query defaults to a no-argument MeetingResourceQuery.
 */
interface MeetingResourceRepository {

    /**
     * Evaluates the [MeetingResourceQuery] on the meetings managed by the repository.
     * Returns a flow of the filtered meetings resources data from persistent storage
     *
     * @param query Class that groups all the parameters used to query
     *  the repository for custom results.
     */
    fun getMeetingsResources(
        query: MeetingResourceQuery = MeetingResourceQuery(),
    ): Flow<List<MeetingResource>>

    /**
     * Creates a single meeting
     *
     *  @param meetingResource meeting data object
     */
    fun createMeeting(meetingResource: MeetingResource) : Flow<Boolean>

    /**
     * Edits a single meeting
     *
     *  @param meetingResource meeting data object
     */
    fun editMeeting(meetingResource: MeetingResource) : Flow<Boolean>
}
