/*
 * Registers the multi-room setup screen under one route constant and navigates to it by that same
 * constant, so the two always match; the screen content is wrapped in DelayRendering.
 */
package com.zalvomex.feature.local_setup.multi_room_setup.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.local_setup.multi_room_setup.LocalSetupMultiRoomRoute

const val MULTI_ROOM_SETUP_ROUTE = "multi_room_setup_route"

internal fun NavController.navigateToLocalSetupMultiRoom() {
    // launchSingleTop avoids stacking a second copy when this route is already on top of the back
    // stack.
    this.navigate(MULTI_ROOM_SETUP_ROUTE) {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.localSetupMultiRoomScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit
) {
    composable(
        route = MULTI_ROOM_SETUP_ROUTE
    ) {
        DelayRendering {
            LocalSetupMultiRoomRoute(windowSizeClass, onBackClick)
        }
    }
}
