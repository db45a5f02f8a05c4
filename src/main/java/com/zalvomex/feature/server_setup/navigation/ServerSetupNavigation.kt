/*
 * Wires the server setup screen into Compose navigation: one extension navigates to it and the
 * other registers it in the graph, both under the same route string, so renaming one without the
 * other breaks navigation.
 */
package com.zalvomex.feature.server_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.server_setup.ServerSetupRoute

fun NavController.navigateToServerSetup() {
    navigate("server_setup_route") {
        // If the screen is already on top of the back stack, it is reused instead of stacked
        // again.
        launchSingleTop = true
    }
}

fun NavGraphBuilder.serverSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onNavigateTop: () -> Unit,
) {
    // This route must match the string passed to navigate above.
    composable(route = "server_setup_route") {
        DelayRendering {
            ServerSetupRoute(
                windowSizeClass = windowSizeClass,
                onBackClick = onBackClick,
                onNavigateTop = onNavigateTop,
            )
        }
    }
}
