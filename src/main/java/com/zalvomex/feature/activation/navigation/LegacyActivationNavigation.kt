package com.zalvomex.feature.activation.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.activation.LegacyActivationRoute

fun NavController.navigateToLegacyActivation() {
    navigate(route = "legacy_activation_route") {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.legacyActivationScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateUp: () -> Unit,
    onNavigateToNextScreen: () -> Unit,
) {
    composable(route = "legacy_activation_route") {
        DelayRendering {
            LegacyActivationRoute(
                windowSizeClass = windowSizeClass,
                onComplete = onNavigateToNextScreen,
                onBackClick = onNavigateUp
            )
        }
    }
}
