package com.zalvomex.feature.local_setup.device_setup

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

// Route composable that obtains the device setup view model and passes its actions on to the screen.

@Composable
internal fun LocalSetupDeviceSetupRoute(
    windowSizeClass: WindowSizeClass,
    onPasswordSetup: () -> Unit,
    onMultiRoomSetup: () -> Unit,
    onServerSetupClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier : Modifier = Modifier,
    viewModel: LocalSetupDeviceSetupViewModel = hiltViewModel()

){
    // Navigation callbacks come from the caller, while only the finish action goes to the view
    // model, passed as a method reference so the screen never receives the view model.
    LocalSetupDeviceSetupScreen(
        wsc = windowSizeClass,
        onBackClick = onBackClick,
        onPasswordSetup = onPasswordSetup,
        onMultiRoomSetup = onMultiRoomSetup,
        onServerSetupClick = onServerSetupClick,
        onFinishClick = viewModel::onFinishClick
    )

}
