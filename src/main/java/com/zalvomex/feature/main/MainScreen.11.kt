/*
 * Renders the main room screen and keeps its data fresh. MainScreen hands the view model's screen
 * state to MainContent and starts two effects. One fetches room configurations once the lifecycle
 * reaches CREATED and navigates to loading if the call fails. The other calls setRoomState in an
 * endless loop, pausing Constants.NINETY_SECONDS between calls. MainContent collects several
 * view-model flows, lays out a countdown circle beside the schedule, and draws a merge-or-switch
 * modal over them. The background brush comes from an extension property that maps the state's
 * background name to a gradient.
 */
package com.zalvomex.feature.main

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.feature.loopmeeting.ui.ScheduleOnMain
import com.zalvomex.feature.loopmeeting.ui.StatusTimeLeft
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Log tag used by the configuration-failure log in MainScreen.
 */
private val TAG_MS = "MainScreen"

@Composable
fun MainScreen(
    viewModel: MainScreenViewModel,
    navigateToLoading: () -> Unit,
    modifier: Modifier = Modifier
) {
    val mainScreenUiState = viewModel.mainScreenState
    MainContent(
        mainScreenUiState = mainScreenUiState,
        viewModel = viewModel,
        modifier = modifier
    )
    val lifeCycle = viewModel.lifecycle
    // Keyed on the view model and its lifecycle, so a new instance of either cancels this effect
    // and runs it again.
    LaunchedEffect(
        key1 = viewModel,
        key2 = lifeCycle
    ) {
        // With CREATED, the block starts when the lifecycle reaches CREATED and is cancelled only
        // on DESTROYED, so stop/start cycles do not refetch the configuration.
        lifeCycle.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
            launch {
                // A success needs no action here. On failure the screen navigates away first and
                // then logs the error message.
                when (val result = viewModel.getRoomConfigurations()) {
                    is SuccessCall -> {}

                    is FailureCall -> {
                        navigateToLoading()

                        Logger.e(TAG_MS) { "ROOM CONFIGURATION CALL FAILED - ${result.errorMessage}" }
                    }
                }
            }
        }
    }

    // This scope is tied to MainScreen's composition rather than to the effect below.
    val scope = rememberCoroutineScope()

    LaunchedEffect(
        key1 = viewModel,
        key2 = scope
    ) {
        // Because the loop is launched into the remembered scope, its job outlives the
        // LaunchedEffect's own coroutine and ends only when MainScreen leaves composition.
        scope.launch {
            while (true) {
                // The refresh runs before the first delay, so room state is set immediately and
                // then again after each interval.
                viewModel.setRoomState()

                delay(Constants.NINETY_SECONDS)
            }
        }
    }
}

@Composable
private fun MainContent(
    mainScreenUiState: MainScreenUiState,
    viewModel: MainScreenViewModel,
    modifier: Modifier = Modifier
) {
    val roomUiState = mainScreenUiState.roomUIState
    val meetingsUiState = mainScreenUiState.meetingsUiState

    // Collected with lifecycle awareness, so the flow is not observed while the lifecycle is below
    // STARTED.
    val progress by viewModel.progress.collectAsStateWithLifecycle()
    // Same value as progress, kept under a second name for the circle's size rule.
    val nextMeetingExist = progress
    val timeRemainingCircleVisibility by viewModel.meetingCountDown.collectAsStateWithLifecycle()
    val mainContainerBrush = mainScreenUiState.mainContainerBrush
    val nextNextMeeting by viewModel.nextNextMeeting.collectAsStateWithLifecycle()
    val nextMeeting by viewModel.nextMeeting.collectAsStateWithLifecycle()
    val meetings by viewModel.meetings.collectAsStateWithLifecycle()
    val callOnGoing by viewModel.callOnGoing.collectAsStateWithLifecycle()
    // The same inset is used as the Row's end padding and as the circle's start padding, so the
    // row's content stays balanced about the centre.
    val timeRemainingCircleStart = 30.ldp
    Box(
        modifier = modifier
            .recompositionHighlighter()
            .fillMaxSize()
            .background(brush = mainContainerBrush),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(end = timeRemainingCircleStart)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle is composed only while the countdown flow is true.
            if (timeRemainingCircleVisibility) {
                // Inside this branch, visibility is already true, so isSmall reduces to !progress.
                // With progress false, the circle is small and shown alone; with progress true, it
                // is full size next to the schedule.
                TimeRemainingCircle(
                    isSmall = !nextMeetingExist && timeRemainingCircleVisibility,
                    modifier = Modifier.padding(start = timeRemainingCircleStart),
                    viewModel = viewModel
                )
            }
            // The schedule appears only when progress is true.
            if (progress) {
                ScheduleOnMain(
                    roomUiState = roomUiState,
                    meetingsUiState = meetingsUiState,
                    nextMeetingState = nextMeeting,
                    nextNextMeeting = nextNextMeeting,
                    listMeetings = meetings,
                    callOnGoing = callOnGoing,
                    utils = viewModel.utils,
                    modifier = Modifier.padding(end = 16.ldp)
                )
            }
        }
        // Declared after the Row inside the Box, so the modal draws above the circle and schedule.
        MergeOrSwitchModal(
            state = mainScreenUiState,
            meetingsUiState = meetingsUiState,
            viewModel = viewModel
        )
    }
}

/**
 * The when over BgName has a branch for every listed colour name and yields the brush directly
 * from the getter. Each branch repeats its start colour as the end colour and varies only the
 * centre, so the gradient mirrors itself around the middle.
 */
private val MainScreenUiState.mainContainerBrush: Brush
    @Composable
    inline get() = when (getBgName()) {
        BgName.BLACK -> {
            getGradientColorsList(
                startColor = Color(0xFF000000),
                centerColor = Color(0xFF222222),
                endColor = Color(0xFF000000)
            )
        }

        BgName.WHITE -> {
            getGradientColorsList(
                startColor = Color(0xFFFFFFFF),
                centerColor = Color(0xFFCCCCCC),
                endColor = Color(0xFFFFFFFF)
            )
        }

        BgName.RED -> {
            getGradientColorsList(
                startColor = Color(0xFFB71C1C),
                centerColor = Color(0xFFD32F2F),
                endColor = Color(0xFFB71C1C)
            )
        }

        BgName.PINK -> {
            getGradientColorsList(
                startColor = Color(0xFF880E4F),
                centerColor = Color(0xFFAD1457),
                endColor = Color(0xFF880E4F)
            )
        }

        BgName.PURPLE -> {
            getGradientColorsList(
                startColor = Color(0xFF4A148C),
                centerColor = Color(0xFF6A1B9A),
                endColor = Color(0xFF4A148C)
            )
        }

        BgName.GREEN -> {
            getGradientColorsList(
                startColor = Color(0xFF1B5E20),
                centerColor = Color(0xFF2E7D32),
                endColor = Color(0xFF1B5E20)
            )
        }

        BgName.BLUE -> {
            getGradientColorsList(
                startColor = Color(0xFF002451),
                centerColor = Color(0xFF1565C0),
                endColor = Color(0xFF002451)
            )
        }

        BgName.ORANGE -> {
            getGradientColorsList(
                startColor = Color(0xFFEF6C00),
                centerColor = Color(0xFFF57C00),
                endColor = Color(0xFFEF6C00)
            )
        }

        BgName.GREY -> {
            getGradientColorsList(
                startColor = Color(0xFF424242),
                centerColor = Color(0xFF565656),
                endColor = Color(0xFF424242)
            )
        }
    }
