package com.zalvomex.feature.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.feature.loopmeeting.ui.ScheduleOnMain
import com.zalvomex.feature.translation.loopmeeting.R as TranslationR

// Content builders used by MainContent for the main area: the current-meeting
// title, the edit icon, the stop button, the time circle, the schedule block
// and the new-meeting notice.

@Composable
private fun CurrentMeetingTitle(modifier: Modifier) {
    Text(
        text = stringResource(TranslationR.string.current_meeting),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 32.lsp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun EditMeetingIcon(
    onBookingClick: (String, Long, String?) -> Unit,
    roomUiState: RoomUiState,
    currentMeeting: State<UserMeetingsResource?>,
    showMeetingActions: State<Boolean>,
    isInteractive: State<Boolean>,
) {
    // Both flags must be true for the edit icon to appear.
    if (showMeetingActions.value && isInteractive.value) {
        val meeting = currentMeeting.value
        // Only a started meeting (status 0) that may be modified can be edited
        if (meeting != null && meeting.status == 0 && currentMeeting.value?.canBeModified == true) {
            Box(
                modifier = Modifier.clickable {
                    // The click handler assumes the room has loaded; if roomUiState is anything
                    // but Success when tapped, this cast throws.
                    val roomId = (roomUiState as RoomUiState.Success).room.id.toString()
                    // Reads the meeting at tap time rather than the one seen at composition, so it
                    // passes the id of whatever meeting is current when tapped.
                    onBookingClick(roomId, currentMeeting.value!!.id, null)
                },
            ) {
                Icon(
                    painter = painterResource(R.drawable.edit2_icon_48),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

@Composable
private fun StopMeetingButton(
    showStopButton: Boolean,
    viewModel: MainScreenViewModel,
    currentMeeting: State<UserMeetingsResource?>,
) {
    if (showStopButton) {
        val meeting = currentMeeting.value
        NiaButton(
            onClick = { viewModel.onStopMeetingClick(currentMeeting.value) },
            enabled = meeting != null && meeting.status == 0,
        ) {
            val activeMeeting = currentMeeting.value
            Text(
                text = stringResource(TranslationR.string.stop_meeting),
                color = if (activeMeeting != null && activeMeeting.status == 0) {
                    MaterialTheme.colorScheme.background
                } else {
                    MaterialTheme.colorScheme.background.copy(alpha = 0.5f)
                },
                fontSize = 16.lsp,
            )
        }
    }
}

@Composable
private fun MeetingTimeRemaining(
    isCompact: Boolean,
    isActive: Boolean,
    startPadding: Dp,
    viewModel: MainScreenViewModel,
    showTimeRemaining: State<Boolean>,
) {
    if (showTimeRemaining.value) {
        // The circle gets true for its first argument only on a non-compact layout with an active
        // meeting.
        TimeRemainingCircle(
            !isCompact && isActive,
            Modifier.padding(start = startPadding),
            viewModel,
        )
    }
}

@Composable
private fun MeetingSchedule(
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    viewModel: MainScreenViewModel,
    showSchedule: State<Boolean>,
    nextMeeting: State<UserMeetingsResource?>,
    currentMeeting: State<UserMeetingsResource?>,
    meetings: State<List<UserMeetingsResource>>,
    scheduleFlag: State<Boolean>,
) {
    if (showSchedule.value) {
        // Reading each State's value here makes the schedule recompose whenever any of them
        // changes.
        ScheduleOnMain(
            roomUiState,
            meetingsUiState,
            nextMeeting.value,
            currentMeeting.value,
            meetings.value,
            scheduleFlag.value,
            viewModel.utils,
            Modifier.padding(end = 16.ldp),
        )
    }
}

@Composable
private fun NewMeetingNotice(
    roomUiState: RoomUiState,
    onBookingClick: (String, Long, String?) -> Unit,
    showMeetingActions: State<Boolean>,
    isInteractive: State<Boolean>,
) {
    // The smart cast to Success lets the loaded room state be handed to NewMeetingNotification; in
    // any other state nothing is shown.
    if (roomUiState is RoomUiState.Success) {
        if (showMeetingActions.value && isInteractive.value) {
            NewMeetingNotification(
                stringResource(TranslationR.string.new_meeting_now),
                roomUiState,
                onBookingClick,
                Modifier,
            )
        }
    }
}
