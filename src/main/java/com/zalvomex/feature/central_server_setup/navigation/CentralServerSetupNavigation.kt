/*
 * Registers and opens the central server setup screen under one route string, which both functions
 * must spell identically for navigation to find the destination, and wraps the screen in
 * DelayRendering.
 */
package com.zalvomex.feature.central_server_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.central_server_setup.CentralServerSetupRoute

fun NavController.navigateToCentralServerSetup() {
    navigate(route = "central_server_setup_route") {
        // Reuses the entry already on top of the back stack instead of stacking a duplicate
        // screen.
        launchSingleTop = true
    }
}

fun NavGraphBuilder.centralServerSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onNavigateTop: () -> Unit
) {
    composable(route = "central_server_setup_route") {
        DelayRendering {
            CentralServerSetupRoute(
                windowSizeClass = windowSizeClass,
                onNavigateTop = onNavigateTop,
                onBackClick = onBackClick,
            )
        }
    }
}
