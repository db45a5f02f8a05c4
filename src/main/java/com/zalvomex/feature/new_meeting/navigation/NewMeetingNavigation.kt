/*
 * Builds and registers the new-meeting destination. navigateToNewMeeting fills the four path
 * segments of the route pattern. newMeetingScreen declares that same pattern with four string
 * arguments and shows NewMeetingRoute inside DelayRendering. The argument classes in this package
 * read the segments back by name from SavedStateHandle, so names and segment order must stay the
 * same in both functions.
 */
package com.zalvomex.feature.new_meeting.navigation

import android.net.Uri
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.new_meeting.NewMeetingRoute
import java.net.URLEncoder
import kotlin.text.Charsets.UTF_8

const val meeting_ID_ARG = "meetingId"
internal val URL_CHARACTER_ENCODING = UTF_8.name()
const val room_ID_ARG = "roomId"

const val behalf_ID_ARG = "behalf"
const val proposed_START_ARG = "proposedStart"

private val newMeetingNavigationRoute =
    "new_meeting_route/{$room_ID_ARG}/{$meeting_ID_ARG}/{$behalf_ID_ARG}/{$proposed_START_ARG}"

fun NavController.navigateToNewMeeting(
    roomId: String,
    meetingId: Long = 0L,
    behalfEmail: String? = null,
    navOptionsBuilder: NavOptions.Builder? = null,
    proposedStart: Long = 0L
) {
  // Encoding keeps a "/" or space in the room id inside one path segment; roomArgs decodes it
  // again.
  val encodedId = URLEncoder.encode(roomId, URL_CHARACTER_ENCODING)
  val encodedMeetingId = URLEncoder.encode(meetingId.toString(), URL_CHARACTER_ENCODING)
  // "0" stands in for a missing behalf e-mail
  val encodedTarget = if (behalfEmail != null)
    Uri.encode(behalfEmail)
  else "0"
  // A caller's builder is reused as given, and single-top is set on it, so navigating again while
  // this screen is on top does not stack a second copy.
  val navOptionsBuilder = navOptionsBuilder ?: NavOptions.Builder()
  val navOptions = navOptionsBuilder.setLaunchSingleTop(true).build()
  // A proposedStart of 0L is written as "0", which proposedStartArgs parses back to 0.
  navigate("new_meeting_route/$encodedId/$encodedMeetingId/$encodedTarget/$proposedStart", navOptions)
}

fun NavGraphBuilder.newMeetingScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit
) {
  // All four arguments are strings, so proposedStartArgs converts its value with toLong.
  composable(
      route = newMeetingNavigationRoute,
      arguments = listOf(
          navArgument(room_ID_ARG)      { type = NavType.StringType },
          navArgument(meeting_ID_ARG)   { type = NavType.StringType },
          navArgument(behalf_ID_ARG)    { type = NavType.StringType },
          navArgument(proposed_START_ARG) { type = NavType.StringType }
      )
  ) {
    DelayRendering {
      NewMeetingRoute(windowSizeClass = windowSizeClass, onBackClick = onBackClick)
    }
  }
}
