/*
 * Defines the central setup destination in a navigation graph and the NavController calls that
 * open it. All of them share one private route string, so the destination and the calls that reach
 * it always match.
 */
package com.zalvomex.feature.central_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.central_setup.CentralSetupRoute

private const val centralSetupRoute = "central_setup_route"

fun NavController.navigateToCentralSetup(navOptions: NavOptions) {
    navigate(centralSetupRoute, navOptions)
}

fun NavController.navigateToCentralSetup() {
    // launchSingleTop reuses the entry when this destination is already on top of the back stack
    // instead of pushing a second copy.
    navigate(centralSetupRoute) {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.centralSetupScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateToActivation: () -> Unit,
    onNavigateToResourceList: () -> Unit
) {
    // The window size class and both callbacks go straight to CentralSetupRoute, wrapped in
    // DelayRendering.
    composable(route = centralSetupRoute) {
        DelayRendering {
            CentralSetupRoute(windowSizeClass, onNavigateToActivation, onNavigateToResourceList)
        }
    }
}
