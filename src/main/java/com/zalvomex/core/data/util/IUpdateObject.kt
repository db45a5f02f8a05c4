/*
 * Query contract for the current, next and previous meetings, the current restriction, online
 * state, and whether new, stop and edit meeting actions are enabled.
 */
package com.zalvomex.core.data.util

import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RestrictionResource

interface IUpdateObject {
    fun getCurrentMeeting(): MeetingResource?
    fun getNextMeeting(): MeetingResource?
    fun getCurrentRestriction(): RestrictionResource?
    fun isOnline(): Boolean
    fun isNewMeetingEnabled(): Boolean
    fun isStopMeetingEnabled(): Boolean
    fun isEditMeetingEnabled(): Boolean
    fun getPreviousMeeting(): MeetingResource?
}
