package com.zalvomex.feature.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.feature.loopmeeting.ui.addCreateMeetingUiStateHandle
import com.zalvomex.feature.loopmeeting.ui.StatusIndicator
import com.zalvomex.feature.translation.loopmeeting.R
import java.util.Date

@Composable
fun MainContent(
    isPortrait: Boolean,
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    onNewMeeting: (String, Long, String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
) {
    val context = LocalContext.current
    // Refresh the demo mode flag once when the screen is first composed.
    LaunchedEffect(Unit) {
        viewModel.isDemoMode().value = viewModel.checkDemoMode()
    }
    val normalSpace = getNormalSpace()
    // These flows are collected only while the lifecycle is at least STARTED, so the values pause
    // while the screen is in the background.
    val showScheduleMain by viewModel.settingsUseCase.showScheduleMain.collectAsStateWithLifecycle()
    val showRemainingTimeWheel by
        viewModel.settingsUseCase.showRemainingTimeWheel.collectAsStateWithLifecycle()
    val canAddNewMeeting by
        viewModel.settingsUseCase.canAddNewMeeting.collectAsStateWithLifecycle()
    val currentMeeting by viewModel.currentMeeting.collectAsStateWithLifecycle()
    val nextMeeting by viewModel.nextMeeting.collectAsStateWithLifecycle()
    val actual by viewModel.actual.collectAsStateWithLifecycle()
    val showMeetingSubject by
        viewModel.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
    val showMeetingNameWithSubject by
        viewModel.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()
    val isCalendarWriteable by
        viewModel.isCalendarWriteable.collectAsStateWithLifecycle()
    // Nothing is drawn until meetings load successfully, and the confirm dialog below is gated the
    // same way.
    if (meetingsUiState is MeetingsUiState.Success) {
        // A running meeting gets the end button and info dialog. A free room gets the new-meeting
        // button instead.
        if (currentMeeting != null) {
            // The edit and PIN state is collected only while a meeting is running, because only
            // that branch can open the stop-meeting flow.
            val editMeetingUiState by
                viewModel.editMeetingUiState.collectAsStateWithLifecycle()
            val pinEntered by viewModel.pinEntered.collectAsStateWithLifecycle()
            // Kotlin cannot smart-cast a delegated `by` property, so the safe call stays even
            // though this branch already checked for null. The elvis binds tighter than `&&`, so a
            // null `canBeModified` counts as modifiable and the other two flags still apply.
            val finish =
                canAddNewMeeting &&
                        isCalendarWriteable &&
                        currentMeeting?.canBeModified ?: true

            addCreateMeetingUiStateHandle(
                state = editMeetingUiState,
                pinEntered = pinEntered,
                onPasswordIsCorrect = {},
                stopMeetingTxt =
                    stringResource(
                        R.string.stop_meeting,
                    ),
                pinTxt = stringResource(R.string.pin_required),
                wrongPinTxt = stringResource(R.string.not_match),
                onDismissCreateMeeting = remember(viewModel) { { viewModel.dismissCreateMeeting() } },
                onSetPinEntered = remember(viewModel) { { viewModel.setPinEntered(it) } },
                onCheckPin = remember(viewModel) { { viewModel.checkPin() } },
                reboot =
                    remember(viewModel, context) {
                        { viewModel.deviceAdmin.reboot(context) }
                    },
                formatTime =
                    remember(
                        viewModel.utils,
                    ) {
                        { date: Date, frmt: Boolean ->
                            viewModel.utils.formatTimeFrmt(
                                date,
                                frmt,
                            )
                        }
                    },
            )
            StatusIndicator(
                isPortrait = isPortrait,
                currentMeeting = currentMeeting,
                nextMeeting = nextMeeting,
                showMeetingSubject = showMeetingSubject,
                showMeetingNameWithSubject = showMeetingNameWithSubject,
                modifier = modifier,
                currentMeeringRow = { CurrentMeetingRow(modifier) },
                dialogInformation = {
                    DialogInformation(
                        onNewMeeting,
                        roomUiState,
                        currentMeeting,
                        canAddNewMeeting,
                        isCalendarWriteable,
                    )
                },
                endMeetingButton = {
                    EndMeetingButton(
                        finish,
                        viewModel,
                        currentMeeting,
                    )
                },
                remainingTimeIndicator = {
                    RemainingTimeIndicator(
                        isCompact,
                        isPhone,
                        normalSpace,
                        viewModel,
                        showRemainingTimeWheel,
                    )
                },
                settingsButton = {
                    SettingsButton(
                        roomUiState,
                        meetingsUiState,
                        viewModel,
                        showScheduleMain,
                        nextMeeting,
                        currentMeeting,
                        actual,
                        showMeetingNameWithSubject,
                    )
                },
                timeLine = { TimeLine() },
                utils = viewModel.utils,
                maxLines = 2,
            )
        } else {
            StatusIndicator(
                isPortrait = isPortrait,
                currentMeeting = null,
                nextMeeting = nextMeeting,
                showMeetingSubject = showMeetingSubject,
                showMeetingNameWithSubject = showMeetingNameWithSubject,
                modifier = modifier,
                newMeetingButton = {
                    NewMeetingButton(
                        roomUiState,
                        onNewMeeting,
                        canAddNewMeeting,
                        isCalendarWriteable,
                    )
                },
                remainingTimeIndicator = {
                    RemainingTimeIndicator(
                        isCompact,
                        isPhone,
                        normalSpace,
                        viewModel,
                        showRemainingTimeWheel,
                    )
                },
                settingsButton = {
                    SettingsButton(
                        roomUiState,
                        meetingsUiState,
                        viewModel,
                        showScheduleMain,
                        nextMeeting,
                        currentMeeting,
                        actual,
                        showMeetingNameWithSubject,
                    )
                },
                timeLine = { TimeLine() },
                utils = viewModel.utils,
                formatTime =
                    remember(
                        viewModel.utils,
                    ) {
                        { date: Date, frmt: Boolean ->
                            viewModel.utils.formatTimeFrmt(
                                date,
                                frmt,
                            )
                        }
                    },
            )
        }

        // This prefers the running meeting and falls back to the next one. It is null when the
        // room has neither.
        val currentOrNextMeeting = run {
            when {
                currentMeeting != null -> currentMeeting
                else -> nextMeeting
            }
        }

        // The flag is collected only inside the Success branch, so the dialog never opens while
        // meetings are loading or have failed.
        val showConfirmDialog by viewModel.showConfirmDialog.collectAsStateWithLifecycle()

        if (showConfirmDialog) {
            ConfirmMeetingDialog(
                nextMeeting = currentOrNextMeeting,
                onConfirm = remember(viewModel, currentOrNextMeeting) {
                    { viewModel.onMeetingStartConfirmed(currentOrNextMeeting) }
                },
                onCancel = remember(viewModel, currentOrNextMeeting) {
                    { viewModel.onMeetingStartConfirmed(currentOrNextMeeting) }
                },
                viewModel = viewModel
            )
        }
    }
}
