/*
 * Snapshot of event status: connection, occurrence, current meeting, and PIN prompting.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.model.data.UserMeetingsResource

data class EventState(
    val connected: Boolean,
    val hasOccurred: Boolean,
    val meeting: UserMeetingsResource?,
    val askForPin:Boolean,
    val pinResult:Boolean?
)
