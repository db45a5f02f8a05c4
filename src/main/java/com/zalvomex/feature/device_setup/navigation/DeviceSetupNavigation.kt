/*
 * Builds a nested navigation graph whose start screen is device setup, and gives two ways to
 * navigate to that screen. The screen's callbacks pass straight through to DeviceSetupRoute, and
 * other screens join the same graph through nestedGraphs.
 */
package com.zalvomex.feature.device_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navigation

import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.device_setup.DeviceSetupRoute

const val DEVICE_SETUP_ROUTE = "device_setup_route"
private const val SETTINGS_GRAPH_ROUTE_PATTERN = "settings_graph"

/**
 * The caller supplies the full navigation options, while the overload below only sets single-top.
 */
fun NavController.navigateToDeviceSetup(navOptions: NavOptions) {
    this.navigate(DEVICE_SETUP_ROUTE, navOptions)
}

fun NavController.navigateToDeviceSetup() {
    this.navigate(DEVICE_SETUP_ROUTE) {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.deviceSetupScreen(
    windowSizeClass: WindowSizeClass,
    nestedGraphs: NavGraphBuilder.() -> Unit,
    onBackClick: () -> Unit,
    onServerSetupClick: (Boolean) -> Unit,
    onAdvancedSettingsClick: () -> Unit,
    onViewSettingsClick: () -> Unit,


) {
    // Navigating to the graph's own route opens DEVICE_SETUP_ROUTE, because it is the start
    // destination.
    navigation(
        route = SETTINGS_GRAPH_ROUTE_PATTERN,
        startDestination = DEVICE_SETUP_ROUTE,
    ) {
        composable(
            route = DEVICE_SETUP_ROUTE,
        ) {
            DelayRendering {
                DeviceSetupRoute(
                    windowSizeClass,
                    onServerSetupClick,
                    onAdvancedSettingsClick,
                    onViewSettingsClick,
                    onBackClick
                )
            }
        }
        // Screens that nestedGraphs registers are added inside this nested graph, next to the
        // setup destination.
        nestedGraphs()
    }
}
