/*
 * Turns the brightness-overlay flags into an alpha and container color, then passes those, the
 * unwrapped state values and the callbacks to MainScreen. Reading each State's value here ties
 * recomposition of this function to those states.
 */
package com.zalvomex.feature.main

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState

@Composable
internal fun GradientBackgroundContent(
    isOtaAvailable: Boolean,
    isAppUpdateAvailable: Boolean,
    isUpdateShown: Boolean,

    isBrightnessOverlayShown: Boolean,
    overlayContainerColor: Color,
    viewModel: MainScreenViewModel,
    onVerticalDrag: (Float) -> Unit,
    onReminderTagButtonClicked: (String, Long, Long) -> Unit,
    onBrightnessButtonClicked: () -> Unit,
    onInfoClicked: (String, String) -> Unit,
    onOtaUpdate: () -> Unit,
    isOverlayColorShown: State<Boolean>,
    roomUiState: State<RoomUiState>,
    meetingsUiState: State<MeetingsUiState>,
    isOffline: State<Boolean>,
    isDailyClearing: State<Boolean>,
    clearingStatus: State<ClearingStatus>,
) {
    // The content is dimmed while the brightness overlay is shown
    val alpha = if (isBrightnessOverlayShown) 0.5f else 1.0f
    val containerColor = if (isBrightnessOverlayShown) {
        // Overlay shown without its own color falls back to a fixed grey whose ARGB alpha byte
        // 0x7F makes it roughly half transparent.
        if (isOverlayColorShown.value) overlayContainerColor else Color(0x7F333333)
    } else {
        // The theme background is used only when the overlay is hidden.
        MaterialTheme.colorScheme.background
    }

    // Arguments are positional, so their order must match MainScreen's parameters. dismissOta is
    // passed as a bound reference to this viewModel.
    MainScreen(
        isOtaAvailable,
        isAppUpdateAvailable,
        isUpdateShown,
        alpha,
        containerColor,
        roomUiState.value,
        meetingsUiState.value,
        isOffline.value,
        isDailyClearing.value,
        clearingStatus.value,
        viewModel::dismissOta,
        onVerticalDrag,
        onReminderTagButtonClicked,
        onBrightnessButtonClicked,
        onInfoClicked,
        onOtaUpdate,
        viewModel
    )
}
