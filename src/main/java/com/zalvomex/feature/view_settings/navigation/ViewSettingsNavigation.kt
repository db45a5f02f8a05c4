/*
 * Registers the view-settings screen in the navigation graph and navigates to it. Both functions
 * use the same literal route string, so changing one without the other leaves
 * navigateToViewSettings without a registered destination.
 */
package com.zalvomex.feature.view_settings.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.view_settings.ViewSettingsRoute

fun NavController.navigateToViewSettings() {
    navigate(route = "view_settings_route") {
        // Reuses the existing entry instead of stacking a second copy when this screen is already
        // on top.
        launchSingleTop = true
    }
}

fun NavGraphBuilder.viewSettingsScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit
) {
    composable(route = "view_settings_route") {
        DelayRendering {
            // windowSizeClass and onBackClick are captured when the graph is built and passed
            // unchanged.
            ViewSettingsRoute(
                windowSizeClass = windowSizeClass,
                onBackClick = onBackClick
            )
        }
    }
}
