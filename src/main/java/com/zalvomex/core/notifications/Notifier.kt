package com.zalvomex.core.notifications

import com.zalvomex.core.model.data.MeetingResource

/**
 * Abstracts displaying notifications on the user's device.
 */
interface Notifier {
    /**
     * Posts notifications for the given meeting resources.
     */
    fun postNewsNotifications(meetingResources: List<MeetingResource>)
}
