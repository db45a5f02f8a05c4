/*
 * Registers the password setup screen in a Compose navigation graph and lets a NavController open
 * it, both using one shared route string.
 */
package com.zalvomex.feature.local_setup.password_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.local_setup.password_setup.LocalSetupPasswordSetupRoute

/**
 * Both navigate and composable below use this constant, so they always name the same destination.
 */
const val PASSWORD_SETUP_ROUTE = "password_setup_route"

internal fun NavController.navigateToLocalSetupPasswordSetup() = navigate(PASSWORD_SETUP_ROUTE) {
    // If this destination is already on top of the back stack, no second copy is pushed.
    launchSingleTop = true
}

internal fun NavGraphBuilder.localSetupPasswordSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit
) = composable(
    route = PASSWORD_SETUP_ROUTE
) {
    DelayRendering {
        LocalSetupPasswordSetupRoute(
            windowSizeClass = windowSizeClass,
            onBackClick = onBackClick
        )
    }
}
