package com.zalvomex.feature.main.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.feature.main.MainScreen
import com.zalvomex.feature.main.MainScreenViewModel

/**
 * The single-room content on the gradient: the main screen with the room's state, its meetings,
 * the connection marks and the clearing state. With the status header on, the top bar takes the
 * room's status colour; a static theme (alpha other than 1) leaves the bars half transparent.
 */
@Composable
fun MainScreenContent(
    isPortrait: Boolean,
    isSmallScreen: Boolean,
    finalIsSmallScreen: Boolean,
    finalIsStatic: Boolean,
    baseColor: Color,
    viewModel: MainScreenViewModel,
    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String?) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (String, String) -> Unit,
    onAbout: () -> Unit,
    statusHeader: State<Boolean>,
    roomState: State<RoomUiState>,
    meetingsState: State<MeetingsUiState>,
    isCalendarConnected: State<Boolean>,
    isSyncManagerConnected: State<Boolean>,
    isClearing: State<ClearingStatus>,
) {
    MainScreen(
        isPortrait = isPortrait,
        isCompact = isSmallScreen,
        isPhone = finalIsSmallScreen,
        alpha = if (finalIsStatic) 0.5f else 1f,
        topColor = if (statusHeader.value) baseColor else MaterialTheme.colorScheme.background,
        roomUiState = roomState.value,
        meetingsUiState = meetingsState.value,
        isConnected = isCalendarConnected.value,
        isPortalConnected = isSyncManagerConnected.value,
        isClearing = isClearing.value,
        onCleared = viewModel::onRoomCleared,
        onViewSchedule = onViewSchedule,
        onNewMeeting = onNewMeeting,
        onMultiRoom = onMultiRoom,
        onNfcRegister = onNfcRegister,
        onAbout = onAbout,
        viewModel = viewModel,
    )
}
