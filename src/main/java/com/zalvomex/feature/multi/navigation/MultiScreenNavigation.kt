/*
 * Declares a route pattern for one screen and wires it into a Compose navigation graph.
 * multiScreen registers MULTI_SCREEN_ROUTE, and the two navigate helpers pass that same string to
 * NavController, with or without NavOptions. The graph entry forwards the window size class and
 * the three callbacks unchanged to MultiRoute, which is wrapped in DelayRendering.
 */
package com.zalvomex.feature.multi.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.multi.MultiRoute

// /////////////////////////////////////////////////////////////////////////////////////////////////
// // DESTINATIONS
// /////////////////////////////////////////////////////////////////////////////////////////////////

private const val MULTI_ROUTE = "multi_route"

/**
 * Argument name placed in braces inside the route pattern below, so the pattern has one argument
 * segment after the base path.
 */
const val RESOURCE_ID = "multiResourceId"

/**
 * Registration and both navigate helpers use this exact string, so changing it here changes all
 * three together.
 */
const val MULTI_SCREEN_ROUTE = "$MULTI_ROUTE/{$RESOURCE_ID}"

// /////////////////////////////////////////////////////////////////////////////////////////////////
// // NAVIGATIONS
// /////////////////////////////////////////////////////////////////////////////////////////////////

fun NavController.navigateToMultiScreen() {
    this.navigate(MULTI_SCREEN_ROUTE)
}

fun NavController.navigateToMultiScreen(navOptions: NavOptions) {
    this.navigate(MULTI_SCREEN_ROUTE, navOptions)
}

// /////////////////////////////////////////////////////////////////////////////////////////////////
// // GRAPHS
// /////////////////////////////////////////////////////////////////////////////////////////////////

fun NavGraphBuilder.multiScreen(
    windowSizeClass: WindowSizeClass,
    onRoomClick: (String) -> Unit,
    onBackClick: () -> Unit,
    onAbout: () -> Unit,
) {
    // The content lambda builds MultiRoute from the values captured when the graph was built, so
    // new callbacks take effect only when the graph is rebuilt.
    composable(route = MULTI_SCREEN_ROUTE) {
        DelayRendering {
            MultiRoute(
                windowSizeClass = windowSizeClass,
                onRoomClick = onRoomClick,
                onBackClick = onBackClick,
                onAbout = onAbout,
            )
        }
    }
}
