/*
 * Merges stored meetings and restrictions into one list ordered by start time, and saves new or
 * edited meetings locally before asking the sync manager to upload them. Reads combine two DAO
 * flows, so the list is rebuilt whenever either source emits. Writes run inside the sync manager's
 * per-room lock, and an upload is requested only after the locked block reports a change. Each
 * write returns a cold flow that emits a single Boolean.
 */
package com.zalvomex.core.data.repository

import android.util.Log
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.database.dao.MeetingDao
import com.zalvomex.core.database.dao.RestrictionDao
import com.zalvomex.core.database.model.asEntity
import com.zalvomex.core.database.model.asExternalMeetingModel
import com.zalvomex.core.database.model.asExternalModel
import com.zalvomex.core.model.data.MeetingResource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

class OfflineFirstMeetingResourceRepository @Inject constructor(
    private val meetingDao: MeetingDao,
    private val restrictionDao: RestrictionDao,
    private val calendarSyncManager: ICalendarSyncManager,
) : MeetingResourceRepository {

    override fun getMeetingsResources(query: MeetingResourceQuery): Flow<List<MeetingResource>> {
        // combine waits until both DAO flows have emitted once, then emits again on every later
        // change. A null id set in the query means no filtering, so the flag is false and emptySet
        // only fills the non-null parameter. The meeting id set also filters restrictions.
        return combine(
            meetingDao.getMeetings(
                filterForRoomIds = query.filterRoomsIds != null,
                filterRoomIds = query.filterRoomsIds ?: emptySet(),
                filterForMeetingIds = query.filterMeetingsIds != null,
                filterMeetingIds = query.filterMeetingsIds ?: emptySet(),
            ).map { resources ->
                resources
                    .map { it.asExternalModel() }
            },
            restrictionDao.getRestrictions(
                filterForRoomIds = query.filterRoomsIds != null,
                filterRoomIds = query.filterRoomsIds ?: emptySet(),
                filterForRestrictionIds = query.filterMeetingsIds != null,
                filterRestrictionIds = query.filterMeetingsIds ?: emptySet(),
            ).map { resources ->
                resources
                    .map { it.asExternalMeetingModel() }
            }) { calendarResources, restrictionResources ->
            (calendarResources + restrictionResources).sortedBy {
                // sortedBy is stable and meetings come first in the sum, so a meeting and a
                // restriction with equal start keep that order.
                it.start
            }
        }
    }

    /**
     * Nothing runs until the flow is collected, and each collection attempts another insert.
     */
    override fun createMeeting(meetingResource: MeetingResource): Flow<Boolean> = flow {
        val roomId = meetingResource.roomId
        Log.d("SYNCHRONIZATION", "createMeeting: acquiring room lock for roomId=$roomId")
        val success = calendarSyncManager.withRoomLock(roomId) {
            // The caller's object is changed in place, so the new timestamps, status and null
            // exchangeUID remain on it after the call. The two separate clock reads may differ by
            // a millisecond.
            meetingResource.apply {
                modifiedAt = Clock.System.now().toEpochMilliseconds()
                status = 1
                exchangeUID = null
                createdAt = Clock.System.now().toEpochMilliseconds()
            }
            // Insert-or-ignore: a null result or an empty list counts as zero, so a conflicting
            // row returns false and skips the upload.
            val inserted = meetingDao.insertOrIgnoreNewsResources(listOf(meetingResource.asEntity()))?.size ?: 0
            Log.d("SYNCHRONIZATION", "createMeeting: inserted $inserted rows for roomId=$roomId")
            inserted > 0
        }
        if (success) {
            Log.d("SYNCHRONIZATION", "createMeeting: requesting upload for roomId=$roomId")
            calendarSyncManager.requestUpload(roomId)
        }
        emit(success)
    }

    override fun editMeeting(userMeetingResource: MeetingResource): Flow<Boolean> = flow {
        val roomId = userMeetingResource.roomId
        Log.d("SYNCHRONIZATION", "editMeeting: id=${userMeetingResource.id} roomId=$roomId title=${userMeetingResource.title} start=${userMeetingResource.start} end=${userMeetingResource.end}")
        Log.d("SYNCHRONIZATION", "editMeeting: acquiring room lock for roomId=$roomId")
        // Here the locked block returns the number of updated rows, which is 0 when no meeting has
        // this id.
        val success = calendarSyncManager.withRoomLock(roomId) {
            meetingDao.updateMeeting(
                meetingId = userMeetingResource.id,
                meetingTitle = userMeetingResource.title.toString(),
                startDate = userMeetingResource.start,
                endDate = userMeetingResource.end,
                // STATUS_UPDATED
                status = 2,
            )
        }
        Log.d("SYNCHRONIZATION", "editMeeting: updated $success rows, set STATUS_UPDATED for meetingId=${userMeetingResource.id}")
        // The upload is requested only when at least one row changed.
        if (success > 0) {
            Log.d("SYNCHRONIZATION", "editMeeting: requesting upload for roomId=$roomId")
            calendarSyncManager.requestUpload(roomId)
        }
        emit(success > 0)
    }
}
