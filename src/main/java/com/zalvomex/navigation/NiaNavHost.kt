/*
 * Builds the app's Compose navigation graph on the controller held by NiaAppState. It registers
 * each feature destination with the window size class and callbacks that move between screens.
 * Settings and setup destinations are registered inside lambdas handed to aboutScreen,
 * deviceSetupScreen and localSetupDeviceSetupScreen. Many exits end with popBackStack or popUpTo
 * on startDestination, which clears the stack back to that screen. A lifecycle-bound idle timer
 * returns to startDestination after two minutes without a change of back-stack entry.
 */
package com.zalvomex.navigation

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.compose.NavHost
import com.zalvomex.feature.about.navigation.aboutScreen
import com.zalvomex.feature.about.navigation.navigateToAbout
import com.zalvomex.feature.activation.navigation.legacyActivationScreen
import com.zalvomex.feature.activation.navigation.navigateToLegacyActivation
import com.zalvomex.feature.advanced_settings.navigation.advancedSettingsScreen
import com.zalvomex.feature.advanced_settings.navigation.navigateToAdvancedSettings
import com.zalvomex.feature.central_server_setup.navigation.centralServerSetupScreen
import com.zalvomex.feature.central_server_setup.navigation.navigateToCentralServerSetup
import com.zalvomex.feature.central_setup.navigation.centralSetupScreen
import com.zalvomex.feature.central_setup.navigation.navigateToCentralSetup
import com.zalvomex.feature.device_password.navigation.devicePasswordScreen
import com.zalvomex.feature.device_password.navigation.navigateToDevicePassword
import com.zalvomex.feature.device_setup.navigation.deviceSetupScreen
import com.zalvomex.feature.device_setup.navigation.navigateToDeviceSetup
import com.zalvomex.feature.local_setup.device_setup.navigation.localSetupDeviceSetupScreen
import com.zalvomex.feature.local_setup.device_setup.navigation.navigateToLocalDeviceSetup
import com.zalvomex.feature.local_setup.device_setup.navigation.navigateToLocalSetupDeviceSetup
import com.zalvomex.feature.local_setup.multi_room_setup.navigation.localSetupMultiRoomScreen
import com.zalvomex.feature.local_setup.multi_room_setup.navigation.navigateToLocalSetupMultiRoom
import com.zalvomex.feature.local_setup.navigation.localSetupScreen
import com.zalvomex.feature.local_setup.navigation.navigateToLocalSetup
import com.zalvomex.feature.local_setup.password_setup.navigation.localSetupPasswordSetupScreen
import com.zalvomex.feature.local_setup.password_setup.navigation.navigateToLocalSetupPasswordSetup
import com.zalvomex.feature.local_setup.server_setup.navigation.localSetupServerSetupScreen
import com.zalvomex.feature.local_setup.server_setup.navigation.navigateToLocalSetupServerSetup
import com.zalvomex.feature.main.navigation.MAIN_SCREEN_ROUTE
import com.zalvomex.feature.main.navigation.mainScreen
import com.zalvomex.feature.multi.navigation.multiScreen
import com.zalvomex.feature.multi.navigation.navigateToMultiScreen
import com.zalvomex.feature.new_meeting.navigation.navigateToNewMeeting
import com.zalvomex.feature.new_meeting.navigation.newMeetingScreen
import com.zalvomex.feature.nfc_register.navigation.navigateToNfcRegister
import com.zalvomex.feature.nfc_register.navigation.nfcRegisterScreen
import com.zalvomex.feature.server_setup.navigation.navigateToServerSetup
import com.zalvomex.feature.server_setup.navigation.serverSetupScreen
import com.zalvomex.feature.view_schedule.navigation.navigateToViewSchedule
import com.zalvomex.feature.view_schedule.navigation.viewScheduleScreen
import com.zalvomex.feature.view_settings.navigation.navigateToViewSettings
import com.zalvomex.feature.view_settings.navigation.viewSettingsScreen
import com.zalvomex.ui.NiaAppState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * startDestination is used both as the NavHost start and as the target of every pop-to-start in
 * this function, so changing it moves all those returns as well.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Composable
fun NiaNavHost(
    appState: NiaAppState,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    modifier: Modifier = Modifier,
    startDestination: String = MAIN_SCREEN_ROUTE,
) {
    // The same controller instance is passed to NavHost and captured by every callback and by the
    // idle timer, so they all act on one back stack.
    val navController = appState.navController
    // This owner keys the LaunchedEffect below, so a different owner cancels the old timer and
    // starts a new one.
    val lifecycleOwner = LocalLifecycleOwner.current

    // Returns to the start destination two minutes after the last navigation.
    LaunchedEffect(lifecycleOwner) {
        // Collection runs only while the owner is at least STARTED. It is cancelled when the app
        // leaves the foreground, so no countdown runs or fires in the background.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Mapping each entry to Unit keeps only the fact that the top of the stack changed;
            // which destination it is does not matter to the timer.
            navController.currentBackStackEntryFlow
                .map { }
                .flatMapLatest {
                    flow {
                        // Two minutes is 120000 ms; the emitted value is ignored by the collector,
                        // which only pops back to startDestination, keeping it on the stack.
                        delay(TimeUnit.MINUTES.toMillis(2))
                        emit(true)
                    }
                }
                .collect { navController.popBackStack(startDestination, false) }
        }
    }

    // The graph is built once per composition of this function; every destination below is
    // registered inside this builder.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        // Callbacks are passed by position, so their order must match mainScreen's parameter
        // order. The meeting callback maps its third value to behalfEmail and its second to
        // proposedStart.
        mainScreen(
            appState.windowSizeClass,
            { resourceId -> navController.navigateToViewSchedule(resourceId) },
            { roomId, startTime, behalf -> navController.navigateToNewMeeting(roomId, behalfEmail = behalf, proposedStart = startTime) },
            { navController.navigateToMultiScreen() },
            { navController.navigateToAbout() },
            { navController.navigateToLegacyActivation() },
            { navController.navigateToCentralSetup() },
            { navController.navigateToLocalSetup() },
            { roomId, behalf -> navController.navigateToNfcRegister(roomId, behalf) },
        )

        // The second callback uses navigateUp, returning to whatever screen opened the multi
        // screen.
        multiScreen(
            appState.windowSizeClass,
            { resourceId -> navController.navigateToViewSchedule(resourceId) },
            { navController.navigateUp() },
            { navController.navigateToAbout() },
        )

        // The prefilled start time becomes proposedStart; no behalf email is passed on this path.
        viewScheduleScreen(
            windowSizeClass = appState.windowSizeClass,
            onNewMeeting = { resourceId, prefillStart ->
                navController.navigateToNewMeeting(resourceId, proposedStart = prefillStart)
            },
            onBackClick = { navController.navigateUp() }
        )

        // newMeetingScreen only gets a back callback here; where it goes next depends on how it
        // was opened.
        newMeetingScreen(
            windowSizeClass = appState.windowSizeClass,
            onBackClick = { navController.navigateUp() },
        )

        // After activation the central setup opens with everything above startDestination popped,
        // so Back from central setup returns to the start screen instead of to activation.
        legacyActivationScreen(
            windowSizeClass = appState.windowSizeClass,
            onNavigateUp = { navController.navigateUp() },
            onNavigateToNextScreen = {
                navController.navigateToCentralSetup(NavOptions.Builder().setPopUpTo(startDestination, false).build())
            },
        )

        // The local setup flow continues into the local setup device setup screen.
        localSetupScreen(
            windowSizeClass = appState.windowSizeClass,
            onNavigateToNext = { navController.navigateToLocalSetupDeviceSetup() },
        )

        centralSetupScreen(
            windowSizeClass = appState.windowSizeClass,
            onNavigateToActivation = { navController.navigateToLegacyActivation() },
            onNavigateToResourceList = { navController.navigateToMultiScreen() },
        )

        // The NFC path opens a new meeting with 0L as the second argument and the user name as the
        // third, popping up to startDestination so Back leaves the meeting for the start screen.
        nfcRegisterScreen(
           windowSizeClass = appState.windowSizeClass,
            onNavigateToNewMeeting = { resourceId, userName ->
                navController.navigateToNewMeeting(
                    resourceId,
                    0L,
                    userName,
                    NavOptions.Builder().setPopUpTo(startDestination, false))
            },
            onNavigateBack = { navController.navigateUp() }
        )

        // The first lambda registers the settings destinations reachable from About. The second
        // chooses the next screen, and the third handles Back.
        aboutScreen(
            appState.windowSizeClass,
            {
                // After the password step, isLocalSetup selects between the two device setup
                // screens. Either way the stack is trimmed to startDestination first, so the
                // password screen is not kept behind it.
                devicePasswordScreen(
                    appState.windowSizeClass,
                    { isLocalSetup ->
                        if (isLocalSetup) {
                            navController.navigateToLocalDeviceSetup(NavOptions.Builder().setPopUpTo(startDestination, false).build())
                        } else {
                            navController.navigateToDeviceSetup(NavOptions.Builder().setPopUpTo(startDestination, false).build())
                        }
                    },
                    { navController.navigateUp() },
                )

                // Callbacks after the nested registrations: exit pops to startDestination, then a
                // server-type choice, then advanced settings, then view settings.
                deviceSetupScreen(
                    appState.windowSizeClass,
                    {
                        // Finishing server setup pops all the way to startDestination, while its
                        // back callback only goes up one level.
                        serverSetupScreen(
                            appState.windowSizeClass,
                            { navController.navigateUp() },
                            { navController.popBackStack(startDestination, false) },
                        )

                        // Same pattern as server setup: up one level on back, to startDestination
                        // on completion.
                        centralServerSetupScreen(
                            appState.windowSizeClass,
                            { navController.navigateUp() },
                            { navController.popBackStack(startDestination, false) },
                        )

                        viewSettingsScreen(
                            appState.windowSizeClass,
                            { navController.navigateUp() },
                        )

                        advancedSettingsScreen(
                            appState.windowSizeClass,
                            { navController.navigateUp() },
                        )
                    },
                    { navController.popBackStack(startDestination, false) },
                    { isLocalServer ->
                        if (isLocalServer) {
                            // true opens the local server setup; false opens the central server
                            // setup.
                            navController.navigateToServerSetup()
                        } else {
                            navController.navigateToCentralServerSetup()
                        }
                    },
                    { navController.navigateToAdvancedSettings() },
                    { navController.navigateToViewSettings() },
                )

                // Mirrors deviceSetupScreen for the local setup flow: nested registrations, exit
                // to startDestination, then server, password and multi-room steps.
                localSetupDeviceSetupScreen(
                    appState.windowSizeClass,
                    {
                        // Completion pops to startDestination, like the non-local server setup.
                        localSetupServerSetupScreen(
                            appState.windowSizeClass,
                            { navController.navigateUp() },
                            { navController.popBackStack(startDestination, false) },
                        )

                        localSetupPasswordSetupScreen(
                            appState.windowSizeClass,
                            { navController.navigateUp() },
                        )

                        localSetupMultiRoomScreen(
                            appState.windowSizeClass,
                            { navController.navigateUp() },
                        )
                    },
                    { navController.popBackStack(startDestination, false) },
                    { navController.navigateToLocalSetupServerSetup() },
                    { navController.navigateToLocalSetupPasswordSetup() },
                    { navController.navigateToLocalSetupMultiRoom() },
                )
            },
            { isDevicePassword, localSetup ->
                Log.d("TEST333", "isDevicePassword: $isDevicePassword, localSetup: $localSetup")
                // The device password check takes precedence. With isDevicePassword true the
                // password screen opens even when localSetup is also true; only when it is false
                // does localSetup decide.
                if (isDevicePassword) {
                    navController.navigateToDevicePassword()
                } else if (localSetup) {
                    // This path opens the local setup device setup directly, while the password
                    // screen's local branch uses navigateToLocalDeviceSetup with a pop-up to
                    // startDestination.
                    navController.navigateToLocalSetupDeviceSetup()
                } else {
                    navController.navigateToDeviceSetup()
                }
            },
            { navController.navigateUp() },
        )
    }
}
