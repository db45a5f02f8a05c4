/*
 * Defines the schedule screen's route and the two ways to reach it. One navigate overload passes a
 * real room id, URL-encoded, while the other navigates to the raw template, so the roomId argument
 * arrives holding the placeholder text that roomArgs.isRoomIdEmpty detects. viewScheduleScreen
 * registers the destination and hands its callbacks to ViewScheduleRoute.
 */
package com.zalvomex.feature.view_schedule.navigation

import android.net.Uri
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.view_schedule.ViewScheduleRoute

const val RESOURCE_ID = "scheduleResourceId"
private const val VIEW_SCHEDULE_ROUTE = "view_schedule_route"
const val VIEW_SCHEDULE_SCREEN_ROUTE = "$VIEW_SCHEDULE_ROUTE/{$RESOURCE_ID}"
const val room_ID_ARG = "roomId"
internal val URL_CHARACTER_ENCODING = Charsets.UTF_8.name()


/**
 * Navigating to the unfilled template still matches the registered pattern, so roomId becomes the
 * literal text "{scheduleResourceId}".
 */
fun NavController.navigateToViewSchedule(
    navOptions: NavOptions) {
    this.navigate(VIEW_SCHEDULE_SCREEN_ROUTE, navOptions)
}

fun NavController.navigateToViewSchedule(roomId: String){
    // Encoding keeps a slash or space in the id from breaking the route path; navigation decodes
    // it.
    val encodedId = Uri.encode(roomId)
    this.navigate("$VIEW_SCHEDULE_ROUTE/$encodedId") {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.viewScheduleScreen(
    windowSizeClass: WindowSizeClass,
    onNewMeeting: (room: String, prefillStart: Long) -> Unit,
    onBackClick: () -> Unit
){
    // This pattern's prefix must stay equal to VIEW_SCHEDULE_ROUTE, or both navigate calls above
    // find no matching destination.
    composable(
        route = "view_schedule_route/{$room_ID_ARG}" ,
        arguments = listOf(navArgument(room_ID_ARG){
            type = NavType.StringType
        })
             ) {
        DelayRendering {
            ViewScheduleRoute(
                windowSizeClass,
                onNewMeeting,
                onBackClick
            )
        }


    }
}
