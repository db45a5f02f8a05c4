/*
 * Registers the device-password screen as a navigation destination and provides a helper that
 * opens it. Both use one route string, so the helper only works once devicePasswordScreen has
 * added that route to the graph.
 */
package com.zalvomex.feature.device_password.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.device_password.DevicePasswordRoute

const val DEVICE_PASSWORD_ROUTE = "device_password_route"

fun NavController.navigateToDevicePassword() {
    this.navigate(DEVICE_PASSWORD_ROUTE) {
        // If this screen is already on top of the back stack, it is reused instead of a second
        // copy being pushed.
        launchSingleTop = true
    }
}

fun NavGraphBuilder.devicePasswordScreen(
    windowSizeClass: WindowSizeClass,
    onFinish: (Boolean) -> Unit,
    onNavigateTop: () -> Unit
) {
    composable(
        route = DEVICE_PASSWORD_ROUTE,
    ) {
        DelayRendering {
            DevicePasswordRoute(windowSizeClass, onFinish, onNavigateTop)
        }
    }
}
