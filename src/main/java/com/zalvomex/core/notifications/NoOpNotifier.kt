/*
 * Provides a Notifier whose postNewsNotifications ignores its input and returns Unit.
 */
package com.zalvomex.core.notifications

import com.zalvomex.core.model.data.MeetingResource
import javax.inject.Inject

/**
 * A no-op implementation of [Notifier].
 */
class NoOpNotifier @Inject constructor() : Notifier {

    override fun postNewsNotifications(meetingResources: List<MeetingResource>) = Unit
}
