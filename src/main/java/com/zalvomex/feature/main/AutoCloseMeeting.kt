/*
 * Ends a meeting early by rebuilding it with a new end time computed from its start, logging the
 * change under two tags, and passing every state the edit use case emits to the caller's
 * collector.
 */
package com.zalvomex.feature.main

import android.util.Log
import com.zalvomex.core.model.data.UserMeetingsResource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun MainScreenViewModel.autoCloseMeeting(
    collector: FlowCollector<Any>, meeting: UserMeetingsResource
) {
    // The new end is derived only from meeting.start, so the original end is used solely for
    // logging.
    val stopTime = calculateNextMeetingStopTime(meeting.start)
    Log.d(
        "SYNCHRONIZATION",
        "AUTO-CLOSE: meeting id=${meeting.id} title=${meeting.title} roomId=${meeting.room?.id} originalEnd=${meeting.end} newEnd=${stopTime}"
    )
    Log.d(
        "BOOKING_TRACE",
        "MainVM: AUTO-CLOSE editMeetingUiStateUseCase id=${meeting.id} title=${meeting.title} start=${meeting.start} end=${stopTime}"
    )
    // Only id, start, end, room and title are carried over; the rest take their defaults
    collector.emitAll(
        editMeetingUiStateUseCase.invoke(
            UserMeetingsResource(
                id = meeting.id,
                start = meeting.start,
                end = stopTime,
                room = meeting.room,
                title = meeting.title,
            )
        )
    )
}
