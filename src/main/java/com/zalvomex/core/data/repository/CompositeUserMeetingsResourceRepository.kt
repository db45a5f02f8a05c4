/*
 * Combines the meeting stream with the user-data stream into UserMeetingsResource lists and drops
 * emissions that differ only in item status. Create and edit calls go straight to the meeting
 * repository. A flag kept across distinctUntilChanged comparisons turns status comparison on after
 * a non-status change, and off again once the previous list has no nonzero status.
 */
package com.zalvomex.core.data.repository

import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.core.model.data.mapToUserNewsResources

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class CompositeUserMeetingsResourceRepository @Inject constructor(
    val meetingResourceRepository: MeetingResourceRepository,
    val userDataRepository: UserDataRepository,
) : UserMeetingsResourceRepository {

    /**
     * The flag lives on the instance, so every flow returned by observeAll reads and writes the
     * same value.
     */
    private var stopIgnoringStatus = false

    override fun observeAll(query: MeetingResourceQuery): Flow<List<UserMeetingsResource>> =
        combine(
            meetingResourceRepository.getMeetingsResources(query),
            userDataRepository.userData,
            List<MeetingResource>::mapToUserNewsResources,
        ).distinctUntilChanged { old, new ->
            if (!areUserNewsResourcesEqualIgnoringStatus(old, new, false)) {
                stopIgnoringStatus = true
            }
            else {
                // Only reset once no item carries a status anymore
                if (old.none { it.status != 0 }) {
                    stopIgnoringStatus = false
                }
            }
            // Returning true drops the new list. After a title change the flag is true, so a later
            // list that differs only in status is still emitted. Once a previous list has all
            // statuses at 0, status-only changes are dropped again.
            areUserNewsResourcesEqualIgnoringStatus(old, new, stopIgnoringStatus)
        }

    private fun areUserNewsResourcesEqualIgnoringStatus(
        old: List<UserMeetingsResource>,
        new: List<UserMeetingsResource>,
        compareStatus: Boolean,
    ): Boolean {
        // Lists of different lengths count as changed, which also sets the flag in observeAll.
        return if (old.size != new.size) {
            false
        }
        else old.zip(new).all { (oldItem, newItem) ->
            val areFieldsEqual = oldItem.id == newItem.id &&
                    oldItem.start == newItem.start &&
                    oldItem.end == newItem.end &&
                    oldItem.title == newItem.title &&
                    oldItem.owner == newItem.owner &&
                    oldItem.ownerEmail == newItem.ownerEmail &&
                    oldItem.exchangeUID == newItem.exchangeUID &&
                    oldItem.createdAt == newItem.createdAt &&
                    oldItem.canBeModified == newItem.canBeModified

            // Items are paired by position, and status is compared only when compareStatus is
            // true.
            areFieldsEqual && (!compareStatus || oldItem.status == newItem.status)
        }
    }
    override fun createMeeting(meetingResource: UserMeetingsResource): Flow<Boolean> =
        meetingResourceRepository.createMeeting(meetingResource = meetingResource)

    override fun editMeeting(meetingResource: UserMeetingsResource): Flow<Boolean> =
        meetingResourceRepository.editMeeting(meetingResource = meetingResource)
}
