package com.zalvomex.feature.advanced_settings.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.advanced_settings.AdvancedSettingsRoute

fun NavController.navigateToAdvancedSettings() {
    navigate(route = "advanced_settings_route") {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.advancedSettingsScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit
) {
    composable(route = "advanced_settings_route") {
        DelayRendering {
            AdvancedSettingsRoute(
                windowSizeClass = windowSizeClass,
                onBackClick = onBackClick
            )
        }
    }
}
