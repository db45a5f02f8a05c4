/*
 * Adds the local setup screen to a navigation graph and navigates to it, with the screen content
 * wrapped in DelayRendering.
 */
package com.zalvomex.feature.local_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.local_setup.LocalSetupRoute

fun NavController.navigateToLocalSetup() {
    // This literal must equal the route registered below, or navigation finds no matching
    // destination.
    this.navigate("local_setup_route") {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.localSetupScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateToNext: () -> Unit
) {
    composable(
        route = "local_setup_route"
    ) {
        DelayRendering {
            LocalSetupRoute(windowSizeClass, onNavigateToNext)
        }
    }
}
