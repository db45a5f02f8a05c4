/*
 * Adds the local server setup screen to a Compose navigation graph and lets a NavController open
 * it. The caller supplies the window size and the back and navigate-to-top callbacks.
 */
package com.zalvomex.feature.local_setup.server_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.local_setup.server_setup.LocalSetupServerSetupRoute

/**
 * This literal must match the route in localSetupServerSetupScreen, because navigating to a route
 * that is absent from the graph fails at runtime.
 */
internal fun NavController.navigateToLocalSetupServerSetup() = navigate("local_server_setup_route") {
    launchSingleTop = true
}

internal fun NavGraphBuilder.localSetupServerSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onNavigateTop: () -> Unit
) = composable(
    route = "local_server_setup_route"
) {
    DelayRendering {
        LocalSetupServerSetupRoute(
            windowSizeClass = windowSizeClass,
            onBackClick = onBackClick,
            onNavigateTop = onNavigateTop
        )
    }
}
