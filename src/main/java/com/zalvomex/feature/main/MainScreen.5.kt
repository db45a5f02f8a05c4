package com.zalvomex.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.common.R
import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.designsystem.getDoubleSpace
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import java.time.LocalTime

/**
 * Main screen: lays out the top bar, the content area, the bottom bar and the
 * next-meeting area inside a constraint layout.
 */
@Composable
fun MainScreen(
    isPortrait: Boolean,
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    alpha: Float = 1f,
    topColor: Color = MaterialTheme.colorScheme.background,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    isConnected: Boolean,
    isPortalConnected: Boolean,
    isClearing: ClearingStatus,
    onCleared: () -> Unit,

    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (String, String) -> Unit,
    onAbout: () -> Unit,

    viewModel: MainScreenViewModel,
) {
    val context = LocalContext.current

    val normalSpace = getNormalSpace()
    val doubleSpace = getDoubleSpace()

    // Keyed on Unit, so this block runs once when MainScreen enters composition and is not
    // restarted when arguments change. The NFC reader therefore keeps the onNfcRegister and
    // onNewMeeting lambdas from the first composition. onDispose runs the matching teardown when
    // the screen leaves composition.
    DisposableEffect(Unit) {
        // Start syncing rooms/meetings, see method
        viewModel.startSync()

        // Lock app from exiting
        viewModel.lockDeviceUseCase.lockScreen(context)

        // Listen for NFC input
        viewModel.startNfcReader(context, onNfcRegister, onNewMeeting)

        onDispose {
            MainScreenOnDispose(viewModel, context)
        }
    }

    // Shows the current time until minuteTickFlow first emits. Collection pauses while the
    // lifecycle is below STARTED.
    val currentTime by viewModel.minuteTickFlow.collectAsStateWithLifecycle(initialValue = LocalTime.now())

    // Demo mode
    val demoMode by viewModel.isDemoMode.collectAsStateWithLifecycle()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val (topBar, mainContent, nextMeeting, bottomBar, blank, demoMessage) = createRefs()

        val context = LocalContext.current

        // Dynamic dimensions & constraints
        val topHeight = if (!isCompact && isPhone) 90.dp else getLdp(120)
        // This value is used as the bottom bar's height. In compact mode it is 0.dp, so the bar
        // collapses and the next-meeting panel sits on the bottom edge of the screen.
        val bottomPadding = if (isCompact) 0.dp else if (!isPhone) getLdp(120) else 48.dp
        // Outside the non-compact phone case, the bottom area is three quarters of the getLdp(120)
        // top height.
        val bottomHeight = if (!isCompact && isPhone) 54.dp else getLdp(120) * 0.75f

        var processedTopHeight = topHeight
        var processedBottomHeight = bottomHeight
        // For a non-compact phone, the top bar grows from 90dp to 117dp and the next-meeting panel
        // from 54dp to 81dp. The bottom bar keeps bottomPadding.
        if (isPortrait) {
            // Bigger bars in portrait
            processedBottomHeight *= 1.5f
            processedTopHeight *= 1.3f
        }

        val currentTopColor = topColor

        // Recomputed only when the top color changes, not on every minute tick.
        val contentColor = remember(currentTopColor) { currentTopColor.adaptiveContentColor() }

        TopBar(
            isPortrait = isPortrait,
            isCompact = isCompact,
            isPhone = isPhone,
            roomUiState = roomUiState,
            meetingsUiState = meetingsUiState,
            isClearing = isClearing,
            onCleared = onCleared,
            currentTime = currentTime,
            modifier = Modifier // Apply the constraints directly
                .background(currentTopColor)
                .constrainAs(topBar) {
                    // Anchor top bar to the top of the parent (screen)
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.value(processedTopHeight)
                },
            viewModel = viewModel,
            contentColor = contentColor,
        )

        // The demo message is constrained only at top and end, so it keeps its own width and hugs
        // the right edge below the top bar.
        if (demoMode) {
            Column(
                modifier = Modifier
                    .constrainAs(demoMessage) {
                        // Anchor demo message just below the top bar
                        top.linkTo(topBar.bottom, 20.dp)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.demo_mode),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = getLsp(44),
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(R.string.please_register),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = getLsp(44),
                    fontWeight = FontWeight.Bold,
                    lineHeight = getLsp(44),
                )
            }
        }

        MainContent(
            isPortrait = isPortrait,
            isCompact = isCompact,
            isPhone = isPhone,
            roomUiState = roomUiState,
            meetingsUiState = meetingsUiState,
            onNewMeeting = onNewMeeting,
            modifier = Modifier // Apply the constraints directly
                .constrainAs(mainContent) {
                    // Fill the space between the top bar and the next meeting panel
                    top.linkTo(topBar.bottom, 0.dp)
                    // nextMeeting is anchored to bottomBar.top. So the content height is the
                    // screen height minus the top bar, the panel and the bottom bar.
                    // fillToConstraints lets it stretch into that space.
                    bottom.linkTo(nextMeeting.top, 0.dp)
                    start.linkTo(parent.start, 0.dp)
                    end.linkTo(parent.end, 0.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            viewModel = viewModel,
        )

        // alpha applies only to this background and to the panel background below. The default of
        // 1f keeps both opaque.
        val bottomBarModifier = Modifier
            .background(MaterialTheme.colorScheme.background.copy(alpha = alpha))
            .constrainAs(bottomBar) {
                // Anchor bottom bar to the bottom of the parent (screen)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.value(bottomPadding)
            }
        BottomBar(
            roomUiState = roomUiState,
            isConnected = isConnected,
            isPortalConnected = isPortalConnected,
            modifier = bottomBarModifier,
            onViewSchedule = onViewSchedule,
            onNewMeeting = onNewMeeting,
            onMultiRoom = onMultiRoom,
            onAbout = onAbout,
            onNfcRegister = onNfcRegister,
            viewModel = viewModel,
        )

        val nextMeetingModifier = Modifier
            .background(Color(0xFF333333).copy(alpha = alpha))
            .constrainAs(nextMeeting) {
                // Anchor next meeting panel just above the bottom bar
                bottom.linkTo(bottomBar.top, 0.dp)
                start.linkTo(parent.start, 0.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                // Only the top and bottom bars are given fixed heights. Changing this height
                // resizes the content area rather than overlapping it.
                height = Dimension.value(processedBottomHeight)
            }

        // In portrait the next-meeting label sits above the schedule. In landscape they sit side
        // by side, with the label centred vertically against the schedule.
        if (isPortrait) {
            Column(
                modifier = nextMeetingModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                nextMeeting(
                    modifier = Modifier
                        .padding(normalSpace, getLdp(8), doubleSpace, getLdp(8)),
                )
                MeetingSchedule(
                    roomUiState = roomUiState,
                    meetingsUiState = meetingsUiState,
                    modifier = Modifier
                        .padding(start = normalSpace),
                    viewModel = viewModel,
                )
            }
        } else {
            Row(
                modifier = nextMeetingModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                nextMeeting(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(normalSpace, getLdp(8), doubleSpace, getLdp(8)),
                )
                MeetingSchedule(
                    roomUiState = roomUiState,
                    meetingsUiState = meetingsUiState,
                    viewModel = viewModel,
                )
            }
        }
    }
}

/**
 * Picks black or white content for a background color. With a threshold of 0.5, white (luminance
 * 1.0) gets black text and 0xFF333333 (well below 0.5) gets white text.
 */
private fun Color.adaptiveContentColor(): Color {
    // Calculate the relative luminance. Colors with a high luminance are light.
    return if (luminance() > 0.5f) {
        // Top color is light, so use black for content.
        Color.Black
    } else {
        // Top color is dark, so use white for content.
        Color.White
    }
}
