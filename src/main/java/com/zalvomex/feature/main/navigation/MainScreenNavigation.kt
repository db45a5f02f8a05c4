/*
 * Registers the main screen as a Compose navigation destination and adds a NavController extension
 * to reach it. mainScreen adds the route with a deep-link pattern and passes the window size class
 * and every callback unchanged to MainScreenRoute, so the caller decides where each action
 * navigates.
 */
package com.zalvomex.feature.main.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.navDeepLink
import androidx.navigation.compose.composable
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import com.zalvomex.feature.main.MainScreenRoute

const val MAIN_SCREEN_ROUTE = "main_route"

/**
 * Deep link argument holding the resource id.
 */
const val RESOURCE_ID = "mainResourceId"

/**
 * Internal deep link into the app.
 */
private const val DEEP_LINK_URI_PATTERN =
    "https://www.deeplink.example/main/{$RESOURCE_ID}"

/**
 * Uses the bare route string with no arguments, so back-stack and launch behaviour come only from
 * navOptions.
 */
fun NavController.navigateToMainScreen(navOptions: NavOptions) = navigate(MAIN_SCREEN_ROUTE, navOptions)

fun NavGraphBuilder.mainScreen(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String?) -> Unit,
    onMultiRoom: () -> Unit,
    onAbout: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onLocalSetupClick: () -> Unit,
    onNfcRegister: (String, String) -> Unit,
) {
    // A URI matching DEEP_LINK_URI_PATTERN also opens this destination, and the matching path
    // segment becomes the RESOURCE_ID argument.
    composable(
        route = MAIN_SCREEN_ROUTE,
        deepLinks = listOf(
            navDeepLink { uriPattern = DEEP_LINK_URI_PATTERN }
        ),
    ) {
        MainScreenRoute(
            windowSizeClass = windowSizeClass,
            onViewSchedule = onViewSchedule,
            onNewMeeting = onNewMeeting,
            onMultiRoom = onMultiRoom,
            onAbout = onAbout,
            onLegacyActivation = onLegacyActivation,
            onCentralSetupClick = onCentralSetupClick,
            onLocalSetupClick = onLocalSetupClick,
            onNfcRegister = onNfcRegister,
        )
    }
}
