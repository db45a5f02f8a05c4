package com.zalvomex.feature.main

import com.zalvomex.core.domain.CreateEditMeetingUiState
import com.zalvomex.core.domain.EventState
import com.zalvomex.core.model.data.UserMeetingsResource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Branches are checked in order, so once the event has occurred a lost connection wins over any
 * pin handling.
 */
internal suspend fun FlowCollector<CreateEditMeetingUiState>.editMeetingUiStateFlatMapLatest(
    model: MainScreenViewModel,
    state: EventState
) = emitAll(when {
    // If the event has occurred, but we are no longer connected,
    // asks for a room reboot
    state.hasOccurred && !state.connected -> flowOf(CreateEditMeetingUiState.AskReboot)

    // If the event has occurred and we are not asking for pin, or pin is asked and result is OK
    // Stops the meeting by editing its end time
    state.hasOccurred && (!state.askForPin || state.askForPin && state.pinResult == true) -> {
        val meeting = state.meeting
        // A null meeting gives an empty flow, so nothing is emitted for this state.
        if (meeting != null) {
            val freshStop = model.calculateNextMeetingStopTime(meeting.start)
            android.util.Log.d(
                "BOOKING_TRACE",
                "MainVM: STOP-MEETING editMeetingUiStateUseCase" +
                    " id=${meeting.id} title=${meeting.title}" +
                    " start=${meeting.start} end=${freshStop}"
            )
            // Only the end changes; id, start, room and title are copied, so the same meeting is
            // edited rather than a new one created.
            model.editMeetingUiStateUseCase(
                UserMeetingsResource(
                    id = meeting.id,
                    start = meeting.start,
                    end = freshStop,
                    room = meeting.room,
                    title = meeting.title
                )
            ).let { MappedFlow(it, model) }
        } else emptyFlow()
    }

    // If the event has occurred and pin is asked, but result is not yet known
    // show asking for pin dialog
    state.hasOccurred && state.askForPin && state.pinResult == null -> {
        flowOf(CreateEditMeetingUiState.AskPin)
    }

    // If the event has occurred and pin is asked, but the result is NOK
    state.hasOccurred && state.askForPin && state.pinResult == false -> flow {
        // The fallback runs inside a flow builder, so it only executes when this flow is
        // collected.
        emitPinMismatch()
    }

    // In any other case, we are idle.
    else -> {
        flowOf(CreateEditMeetingUiState.Idle)
    }
})
