package com.zalvomex.feature.main

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.feature.multi.MultiScreenShared
import com.zalvomex.feature.server_setup.EnrollScreen

/**
 * Picks one of four views: enrollment or license screens while setup is unfinished, a connecting
 * or offline notice, or the room or reception screen once everything has loaded.
 */
@Composable
fun MainScreenGradient(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String?) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (String, String) -> Unit,
    onAbout: () -> Unit,
    onLocalSetupClick: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onTestConnectionClick: () -> Unit,
    onUpdateApplicationClick: () -> Unit,
    onExitToAndroidClick: (Context?) -> Unit,
    modifier: Modifier = Modifier,
    gradientAlpha: Float = 1f,
    viewModel: MainScreenViewModel
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val currentLanguage = viewModel.settingsUseCase.language.collectAsStateWithLifecycle()
    // Keyed on the language value, so the locale is re-applied whenever the setting changes. Both
    // the activity context and the application context are updated, so text resolved through
    // either one follows the same language.
    LaunchedEffect(currentLanguage.value) {
        viewModel.utils.setLocale(context, currentLanguage.value)
        val appctx = context.getApplicationContext()
        viewModel.utils.setLocale(appctx, currentLanguage.value)
    }
    // Keyed on Unit, so a sync is requested once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.settingsUseCase.syncManager.requestSync(null)
    }
    val roomState = viewModel.roomUiState.collectAsStateWithLifecycle()
    val meetingsState = viewModel.meetingsUiState.collectAsStateWithLifecycle()
    val color = viewModel.colorState.collectAsStateWithLifecycle()
    val isClearing = viewModel.isClearing.collectAsStateWithLifecycle()
    val topCorner = getNormalSpace()
    val isCalendarConnected = viewModel.isCalendarConnected.collectAsStateWithLifecycle()
    val isSyncManagerConnected = viewModel.isSyncManagerConnected.collectAsStateWithLifecycle()
    val isSyncing = viewModel.isSyncing.collectAsStateWithLifecycle()
    val updateUIState = viewModel.updateUIState.collectAsStateWithLifecycle()
    val testConnectionUIState = viewModel.testConnectionUIState.collectAsStateWithLifecycle()
    val statusHeader = viewModel.settingsUseCase.statusHeader.collectAsStateWithLifecycle()
    val activationUiState = viewModel.activationUiState.collectAsStateWithLifecycle()
    val isDemoMode = viewModel.isDemoMode.collectAsStateWithLifecycle()
    val roomEmail = viewModel.settingsUseCase.roomEmail.collectAsStateWithLifecycle()
    val setupIsComplete = viewModel.settingsUseCase.setupComplete.collectAsStateWithLifecycle()
    val isReception = viewModel.settingsUseCase.isReception.collectAsStateWithLifecycle()
    // Counts as small if either dimension is compact, so a wide but short landscape window is
    // treated as small too.
    val isSmallScreen =
        windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact ||
        windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    // Width only; a short but wide window is false here but true for isSmallScreen.
    val isWidthSmallScreen = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

    val isPortrait = context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
    // Any alpha other than exactly 1 marks the content static. The default of 1f gives false.
    val finalIsStatic = gradientAlpha != 1.0f
    // The screen name carries the room email, so each room is reported as its own screen.
    TrackScreenViewEvent(screenName = "Main: ${roomEmail.value}")
    // A resolved color of 0 falls back to the default gradient color as well
    val baseColor = color.value.let { if (it != 0) ContextCompat.getColor(context, it) else 0 }
        .let { if (it != 0) Color(it) else Color(0xFF414E41) }
    
    val currentRoomState = roomState.value
    val currentMeetingsState = meetingsState.value
    val canStartMeetings = viewModel.checkDemoMode()
    // Both room and meetings must be Success. Reception mode skips this check because it never
    // shows the single-room content.
    val hasLoadedOrientation = (currentRoomState is RoomUiState.Success && currentMeetingsState is MeetingsUiState.Success) || isReception.value
    // Setup must be complete. On top of that, either checkDemoMode() returns false or demo mode is
    // on.
    val isStartedOrientation = setupIsComplete.value && (!canStartMeetings || isDemoMode.value)
    val settingUpLoading = currentRoomState is RoomUiState.Loading || currentMeetingsState is MeetingsUiState.Loading
    // The main content is drawn only when both conditions hold. Otherwise a setup or status view
    // is chosen below.
    if (!hasLoadedOrientation || !isStartedOrientation) {
        if (settingUpLoading && setupIsComplete.value) {
            // Nothing is drawn while a completed setup is still loading
        } else {
            // isOfflineLong decides between the "need internet" message and the connecting
            // spinner. On the enrollment screen it also sets the offline flag.
            val isServerEmpty = viewModel.isOfflineLong
            val finalIsServerEmpty = isServerEmpty.collectAsStateWithLifecycle()
            val needEnroll = viewModel.computedIsSyncing.collectAsStateWithLifecycle()
            // Only Status.Syncing leads to enrollment or licensing. Every other status shows the
            // connecting or offline notice.
            when (needEnroll.value) {
                is Status.Syncing -> {
                    // The safe casts make any payload that is not a SyncState count as "no license
                    // needed", which falls through to the enrollment screen.
                    val syncData = (needEnroll.value as? Status.Syncing)?.data as? com.zalvomex.core.data.util.SyncState
                    var licenseNeed = syncData is com.zalvomex.core.data.util.SyncState.NeedLicense
                    // A needed license is waived in demo mode or when the device already holds a
                    // local license (any value other than 0).
                    val skipLicense = licenseNeed && (isDemoMode.value || viewModel.deviceManager.getLocalLicense() != 0)
                    licenseNeed = licenseNeed && !skipLicense
                    if (!licenseNeed) {
                        // This cast cannot fail, because this branch is only reached when the
                        // value is Status.Syncing.
                        val settingUpNeedFurther = needEnroll.value as Status.Syncing
                        Column {
                            // The offline flag passed last is forced to false in demo mode, so a
                            // demo device never shows the offline state here.
                            EnrollScreen(
                                isWidthSmallScreen,
                                isSmallScreen,
                                settingUpNeedFurther,
                                isSyncManagerConnected.value,
                                viewModel.utils,
                                viewModel.deviceAdmin,
                                viewModel.syncManager,
                                finalIsServerEmpty.value && !isDemoMode.value
                            )

                            Spacer(
                                modifier = Modifier.height(getLdp(64))
                            )

                            // Wraps onto extra rows when the width is too small. At most five
                            // buttons are ever present, so the limit of six never splits a
                            // full-width row.
                            androidx.compose.foundation.layout.FlowRow(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Absolute.Center,
                                verticalArrangement = Arrangement.Top,
                                maxItemsInEachRow = 6
                            ) {
                                Button(
                                    modifier = Modifier.padding(top = 16.dp),
                                    onClick = {
                                        onLocalSetupClick()
                                    },
                                    shape = MaterialTheme.shapes.extraSmall
                                ) {
                                    Text(
                                        "Local mode", style = TextStyle(
                                            color = Color.White,
                                            fontSize = getLsp(16)
                                        )
                                    )
                                }

                                Button(
                                    modifier = Modifier.padding(top = 16.dp),
                                    onClick = {
                                        // Если сервер Dailysync, используем ActivationScreen (legacy)
                                        if (isDailysyncServer(viewModel.settingsUseCase)) {
                                            onLegacyActivation()
                                        } else {
                                            // Иначе используем CentralSetupScreen
                                            onCentralSetupClick()
                                        }
                                    },
                                    shape = MaterialTheme.shapes.extraSmall
                                ) {
                                    Text(
                                        "Central setup", style = TextStyle(
                                            color = Color.White,
                                            fontSize = getLsp(16)
                                        )
                                    )
                                }

                                Button(
                                    modifier = Modifier.padding(top = 16.dp),
                                    onClick = {
                                        onTestConnectionClick()
                                    },
                                    shape = MaterialTheme.shapes.extraSmall
                                ) {
                                    Text(
                                        "Test connection", style = TextStyle(
                                            color = Color.White,
                                            fontSize = getLsp(16)
                                        )
                                    )
                                }

                                Button(
                                    modifier = Modifier.padding(top = 16.dp),
                                    onClick = {
                                        onUpdateApplicationClick()
                                    },
                                    shape = MaterialTheme.shapes.extraSmall
                                ) {
                                    Text(
                                        "Maintenance", style = TextStyle(
                                            color = Color.White,
                                            fontSize = getLsp(16)
                                        )
                                    )
                                }

                                // Exit to Android is hidden while the update or connection-test UI
                                // is showing.
                                if (!updateUIState.value.show && !testConnectionUIState.value.show) {
                                    Button(
                                        modifier = Modifier.padding(top = 16.dp),
                                        onClick = {
                                            onExitToAndroidClick(context)
                                        },
                                        shape = MaterialTheme.shapes.extraSmall
                                    ) {
                                        Text(
                                            "Exit to Android", style = TextStyle(
                                                color = Color.White,
                                                fontSize = getLsp(16)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // A required license that is missing locally shows the license screen
                        com.zalvomex.feature.activation.LicenseScreen(
                            isWidthSmallScreen,
                            isSmallScreen,
                            {
                                // Passed as a content slot; LicenseScreen decides where the
                                // activation UI appears.
                                com.zalvomex.feature.activation.ActivationScreen(
                                    viewModel = viewModel,
                                    context = context,
                                    activationUiState = activationUiState.value,
                                    isCompact = isWidthSmallScreen
                                )
                            },
                            Modifier
                                .fillMaxSize()
                                .padding(end = topCorner),
                            viewModel.utils,
                            viewModel.deviceAdmin
                        )
                    }
                }

                else -> {
                    // Wrapper with fullscreen Box that fills all available space
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = androidx.compose.ui.res.stringResource(com.zalvomex.core.common.R.string.app_name),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(44)
                            )
                            // After a long offline period, a static message replaces the spinner,
                            // since setup cannot continue without a connection.
                            if (finalIsServerEmpty.value) {
                                Text(
                                    text = "You need internet connection to setup panel",
                                    style = TextStyle(
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = getLsp(24),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            } else {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        text = "Connecting",
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = getLsp(24)
                                    )
                                    NiaLoadingWheel(
                                        contentDescription = "Connecting"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Reception mode uses the shared multi-room screen with no gradient. Its second callback
        // is a no-op here.
        if (isReception.value) {
            MultiScreenShared(
                windowSizeClass,
                onViewSchedule,
                {},
                onAbout,
                modifier
            )
        } else {
            // gradientAlpha scales both ends. The top is always the fixed default color, and only
            // the bottom follows the room color.
            com.zalvomex.core.designsystem.component.NiaGradientBackground(
                gradientColors = com.zalvomex.core.designsystem.theme.GradientColors(
                    top = Color(0xFF414E41).copy(gradientAlpha),
                    bottom = baseColor.copy(gradientAlpha)
                )
            ) {
                // The collected State holders are passed on unread, so MainScreenContent reads
                // their values itself and recomposes on their changes.
                com.zalvomex.feature.main.compose.MainScreenContent(
                    isPortrait = isPortrait,
                    isSmallScreen = isSmallScreen,
                    finalIsSmallScreen = isWidthSmallScreen,
                    finalIsStatic = finalIsStatic,
                    baseColor = baseColor,
                    viewModel = viewModel,
                    onViewSchedule = onViewSchedule,
                    onNewMeeting = onNewMeeting,
                    onMultiRoom = onMultiRoom,
                    onNfcRegister = onNfcRegister,
                    onAbout = onAbout,
                    statusHeader = statusHeader,
                    roomState = roomState,
                    meetingsState = meetingsState,
                    isCalendarConnected = isCalendarConnected,
                    isSyncManagerConnected = isSyncManagerConnected,
                    isClearing = isClearing
                )
            }
        }
    }
}
