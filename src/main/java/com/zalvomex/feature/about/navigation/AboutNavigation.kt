/*
 * Registers the about screen in a navigation graph and offers two ways to open it. aboutScreen
 * wraps the screen in a nested graph whose start destination is ABOUT_ROUTE, so navigating to the
 * graph's route also lands on the about screen. The navigateToAbout overloads target ABOUT_ROUTE
 * directly.
 */
package com.zalvomex.feature.about.navigation

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.about.AboutRoute

const val ABOUT_ROUTE = "about_route"

/**
 * launchSingleTop stops a second copy of the about destination from being pushed when it is
 * already at the top of the back stack.
 */
fun NavController.navigateToAbout() = navigate(ABOUT_ROUTE) {
    launchSingleTop = true
}

/**
 * The caller's options replace the single-top setting above, so duplicates can be pushed unless
 * the caller sets it.
 */
fun NavController.navigateToAbout(navOptions: NavOptions) = navigate(ABOUT_ROUTE, navOptions)

private const val ABOUT_GRAPH_ROUTE_PATTERN = "about_graph"

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
fun NavGraphBuilder.aboutScreen(
    windowSizeClass: WindowSizeClass,
    nestedGraphs: NavGraphBuilder.() -> Unit,
    onSettingsClick: (Boolean, Boolean) -> Unit,
    onBackClick: () -> Unit,
) {
    // Screen arguments are captured here, so the composable always uses the values that were given
    // when the graph was built.
    navigation(startDestination = ABOUT_ROUTE, route = ABOUT_GRAPH_ROUTE_PATTERN) {
        composable(route = ABOUT_ROUTE) {
            DelayRendering {
                AboutRoute(
                    windowSizeClass = windowSizeClass,
                    onSettingsClick = onSettingsClick,
                    onBackClick = onBackClick
                )
            }
        }
        // Destinations added by the caller join the same nested graph, next to the about
        // destination.
        nestedGraphs()
    }
}
