package com.zalvomex.feature.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.component.DynamicAsyncImage

// Draws the configured background image and lays the gradient overlay on top of it,
// wiring the view model's actions into the overlay.
@Composable
fun MainScreenImageBackground(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (String, String) -> Unit,
    onAbout: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onLocalSetupClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel
) {
    // Collection pauses while the lifecycle is below STARTED, and both values recompose the screen
    // when the settings change.
    val themeAlpha by viewModel.settingsUseCase.themeAlpha.collectAsStateWithLifecycle()
    val backgroundUrl by viewModel.settingsUseCase.backgroundUrl.collectAsStateWithLifecycle()
    val context = LocalContext.current
    
    // The caller's modifier is applied to the overlay rather than this Box, so the Box always
    // fills the screen whatever the caller passes.
    Box(modifier = Modifier.fillMaxSize()) {
        DynamicAsyncImage(
            imageUrl = backgroundUrl,
            contentDescription = null, // Декорация
            modifier = Modifier.fillMaxSize(),
            isBackground = true
        )
        // Box stacks its children in order, so the overlay must come after the image to be drawn
        // above it.
        MainScreenGradient(
            windowSizeClass = windowSizeClass,
            onViewSchedule = onViewSchedule,
            onNewMeeting = onNewMeeting,
            onMultiRoom = onMultiRoom,
            onNfcRegister = onNfcRegister,
            onAbout = onAbout,
            onLocalSetupClick = onLocalSetupClick,
            onLegacyActivation = onLegacyActivation,
            onCentralSetupClick = onCentralSetupClick,
            onTestConnection = viewModel::onTestConnection,
            onUpdateApplication = viewModel::updateApplication,
            onExitToAndroid = viewModel::onExitToAndroid,
            modifier = modifier,
            alpha = themeAlpha,
            viewModel = viewModel
        )
    }
}
