/*
 * Registers a nested navigation graph whose start destination is the local device setup screen,
 * and adds two NavController helpers that navigate to that screen. Destinations added by
 * nestedGraphs end up inside the same graph, and the screen's callbacks are passed to
 * LocalSetupDeviceSetupRoute inside DelayRendering.
 */
package com.zalvomex.feature.local_setup.device_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupRoute

private const val LOCAL_DEVICE_SETUP_ROUTE = "local_device_setup_route"
private const val LOCAL_SETUP_SETTINGS_GRAPH_ROUTE_PATTERN = "local_setup_settings_graph"

fun NavController.navigateToLocalSetupDeviceSetup(
) = navigate(LOCAL_DEVICE_SETUP_ROUTE) {
    // If the screen is already on top of the back stack, a repeated call reuses it instead of
    // stacking a second copy.
    launchSingleTop = true
}

fun NavController.navigateToLocalDeviceSetup(navOptions: NavOptions) {
    this.navigate(LOCAL_DEVICE_SETUP_ROUTE, navOptions)
}

fun NavGraphBuilder.localSetupDeviceSetupScreen(
    windowSizeClass: WindowSizeClass,
    nestedGraphs: NavGraphBuilder.() -> Unit,
    onBackClick: () -> Unit,
    onServerSetupClick: () -> Unit,
    onPasswordSetup: () -> Unit,
    onMultiRoomSetup: () -> Unit,
) {
    navigation(route = LOCAL_SETUP_SETTINGS_GRAPH_ROUTE_PATTERN, startDestination = LOCAL_DEVICE_SETUP_ROUTE) {
        composable(LOCAL_DEVICE_SETUP_ROUTE) {
            // These arguments are positional and do not follow this function's own parameter
            // order, so their order must match the route's parameter list.
            DelayRendering(content = {LocalSetupDeviceSetupRoute(windowSizeClass, onPasswordSetup, onMultiRoomSetup, onServerSetupClick, onBackClick)})
        }
        nestedGraphs()
    }
}
