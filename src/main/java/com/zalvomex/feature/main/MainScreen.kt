/*
 * Builds the room panel's main screen in Compose and decides which form of it is drawn.
 * MainScreenRoute reads the screen-saver flag and the theme type from MainScreenViewModel, then
 * routes to the screen saver or to one of three backgrounds, each of which ends in
 * MainScreenGradient. MainScreenGradient collects the room, meeting, sync and setup flows and
 * picks between the enrollment and license screens, a connecting or offline notice, the reception
 * view and the room content. The remaining composables draw the top bar, bottom bar, current and
 * next meeting parts, the device-problem dialog and the remaining-time circle. Each reads its
 * values from the same view model instance passed down the tree and sends user actions back
 * through that view model or through navigation callbacks supplied by the caller.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.SettingsUseCase
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zalvomex.DeviceManager
import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.core.designsystem.BackgroundBox
import com.zalvomex.core.designsystem.ConnectedState
import com.zalvomex.core.designsystem.DateTime
import com.zalvomex.core.designsystem.PrivacyPolicyDialog
import com.zalvomex.core.designsystem.component.DynamicAsyncImage
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.NiaOutlinedButton
import com.zalvomex.core.designsystem.doubleSpace
import com.zalvomex.core.designsystem.getCurrentDate
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.getDoubleSpace
import com.zalvomex.core.designsystem.getHalfSpace
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.designsystem.getQuarterSpace
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.handleTestConnectionStatus
import com.zalvomex.core.designsystem.handleUpdateStatus
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.domain.ActivationUiState
import com.zalvomex.core.domain.CreateEditMeetingUiState
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.TestConnectionUiState
import com.zalvomex.core.domain.UpdateUiState
import com.zalvomex.core.model.data.RESOURCES
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.feature.activation.LicenseView
import com.zalvomex.feature.loopmeeting.ui.ScheduleOnMain
import com.zalvomex.feature.loopmeeting.ui.StatusIndicator
import com.zalvomex.feature.loopmeeting.ui.StatusTimeLeft
import com.zalvomex.feature.loopmeeting.ui.addCreateMeetingUiStateHandle
import com.zalvomex.feature.multi.MultiScreenShared
import com.zalvomex.feature.server_setup.EnrollScreen
import com.zalvomex.feature.translation.loopmeeting.R as TranslationR
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.sollelia.LoggingWebChromeClient

// Content of the screen saver box: a black canvas sized to the box's constraints, and a row
// moved by the current offsets that shows the room name, or the app name while no room is loaded.
// The box size and the row's measured size are written back into the given states.
@Composable
private fun BoxWithConstraintsScope.ScreenSaverContent(
    canvasSizeState: MutableState<Size>,
    screenSaverOffsetXState: MutableState<Float>,
    screenSaverOffsetYState: MutableState<Float>,
    layoutSizeState: MutableState<Size>,
    mainScreenViewModel: MainScreenViewModel
) {
    // The four states belong to ScreenSaver. This content writes the box size and the row's
    // measured size into them, and ScreenSaver's loop reads them to keep the row inside the
    // screen.
    var canvasSize by canvasSizeState
    val screenSaverOffsetX by screenSaverOffsetXState
    val screenSaverOffsetY by screenSaverOffsetYState
    var layoutSize by layoutSizeState

    // Full-screen black background.
    Canvas(modifier = Modifier.fillMaxSize()) {
        // The rectangle is sized from the constraints in pixels, which for this full-size canvas
        // cover the whole area, so everything behind the moving row is black.
        drawRect(
            Color.Black,
            size = Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())
        )
    }
    // Written during composition in pixels, the same unit ScreenSaver uses when it stores the box
    // size from maxWidth and maxHeight. The bounce loop stays idle until this width is above zero.
    canvasSize = Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())

    // The offset lambda reads the offset states in the layout phase, so each tick of the bounce
    // loop only moves the row. onGloballyPositioned stores the row's pixel size after each
    // placement, and the loop uses it for the far edges. For a screen 1000 px wide and a row 300
    // px wide, the row turns back once its x offset passes 700.
    Row(
        modifier = Modifier
            .offset { IntOffset(screenSaverOffsetX.toInt(), screenSaverOffsetY.toInt()) }
            .onGloballyPositioned { coords ->
                layoutSize = Size(coords.size.width.toFloat(), coords.size.height.toFloat())
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val roomState by mainScreenViewModel.roomUiState.collectAsStateWithLifecycle()
        // Copied to a local val so the smart cast to RoomUiState.Success applies, because a
        // property read through a delegate cannot be smart cast.
        val unwrappedRoomState = roomState
        if (unwrappedRoomState is RoomUiState.Success) {
            Text(
                text = "${unwrappedRoomState.room.name}",
                color = Color.White,
                fontSize = 44.lsp
            )
        } else {
            Text(
                text = stringResource(com.zalvomex.core.common.R.string.app_name),
                color = Color.White,
                fontSize = 44.lsp
            )
        }
    }
}

/**
 * While the view model's screenSaver flow is true, only the screen saver is drawn and none of the
 * navigation callbacks can be reached. Otherwise the theme type from settings chooses the
 * background, and every variant gets the same view model, so all of them share its flows and sync
 * state. The gradient variant is called directly here, with the view model's test-connection,
 * update and exit methods bound as its button actions.
 */
@Composable
fun MainScreenRoute(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String?) -> Unit,
    onMultiRoom: () -> Unit,
    onAbout: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onLocalSetupClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel = hiltViewModel(),
    onNfcRegister: (String, String) -> Unit,
) {
    val screenSaver by viewModel.screenSaver.collectAsStateWithLifecycle()
    if (screenSaver) {
        ScreenSaver(viewModel, modifier)
    } else {
        val themeUrlType by viewModel.settingsUseCase.themeUrlType.collectAsStateWithLifecycle()
        val localContext = LocalContext.current
        // Theme type 1 shows an image background, 2 a web view, anything else the gradient.
        if (themeUrlType == 1L) {
            MainScreenImageBackground(
                windowSizeClass, onViewSchedule, onNewMeeting, onMultiRoom,
                onNfcRegister, onAbout,
                onLegacyActivation, onCentralSetupClick, onLocalSetupClick,
                modifier, viewModel,
            )
        } else if (themeUrlType == 2L) {
            MainScreenWebView(
                windowSizeClass, onViewSchedule, onNewMeeting, onMultiRoom,
                onNfcRegister, onAbout,
                onLegacyActivation, onCentralSetupClick, onLocalSetupClick,
                modifier, viewModel,
            )
        } else {
            MainScreenGradient(
                windowSizeClass, onViewSchedule, onNewMeeting, onMultiRoom,
                onNfcRegister, onAbout,
                onLocalSetupClick, onLegacyActivation, onCentralSetupClick,
                viewModel::onTestConnection,
                viewModel::updateApplication, viewModel::onExitToAndroid,
                modifier, viewModel = viewModel,
            )
        }
    }
}

/**
 * Shows a busy message, the meeting's status and a spinner, with one yes button that calls
 * onStartMeeting. The dialog keeps no open flag of its own; it stays on screen for as long as the
 * caller keeps composing it.
 */
@Composable
fun ConfirmMeetingDialog(
    resource: UserMeetingsResource?,
    onDismissRequest: () -> Unit,
    onStartMeeting: () -> Unit,
    viewModel: MainScreenViewModel,
) {
    // The colour resource is resolved to an ARGB int each time the dialog composes, then wrapped
    // in Color for the status line.
    val colorFree = ContextCompat.getColor(
        LocalContext.current,
        com.zalvomex.core.common.R.color.colorFree,
    )
    // Whether back or an outside tap closes anything depends entirely on the caller's
    // onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        Card {
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.dialog_busy_message),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        textAlign = TextAlign.Center,
                    ),
                )
                // Shows the meeting's status as text. A null resource or a null status gives an
                // empty line rather than the word null.
                Text(
                    text = resource?.status?.toString().orEmpty(),
                    color = Color(colorFree),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        textAlign = TextAlign.Center,
                        fontStyle = FontStyle.Italic,
                    ),
                )
                // The spinner is purely visual; nothing in this dialog counts time or reacts to
                // it.
                CircularProgressIndicator(Modifier.size(28.dp))

                // The only button confirms; a meeting not confirmed within the timeout is released.
                TextButton(onClick = { onStartMeeting() }) {
                    Text(
                        text = stringResource(id = R.string.yes),
                    )
                }
            }
        }
    }
}

@Composable
private fun ConfirmMeetingDialog(onConfirm: () -> Unit,
                                 accentColor: Int,
                                 model: MainScreenViewModel,
                                 meeting: UserMeetingsResource?) {

    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(24.ldp),
        border = BorderStroke(3.ldp, Color.White)
    ) {
        Column(
            modifier = Modifier
                .clickable(onClick = onConfirm)
                .background(
                    Brush.linearGradient(
                        listOf(Color(0xFF414E41), Color(accentColor)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
                .padding(horizontal = 80.ldp,
                    vertical = 24.ldp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){

            val showMeetingSubject by model.settingsUseCase.showMeetingSubject
                .collectAsStateWithLifecycle()
            val showMeetingNameWithSubject by model.settingsUseCase.showMeetingNameWithSubject
                .collectAsStateWithLifecycle()

            if (meeting == null){
                //Do nothing
            } else {
                Text(
                    text = "${getCurrentTime(meeting.start)} - " +
                            getCurrentTime(meeting.end),
                )
                Text(
                    text = model.utils.getDisplayTitle(
                        meeting,
                        showMeetingSubject,
                        showMeetingNameWithSubject,
                        "\n"
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.ldp))
                Text(
                    text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.start_meeting),
                    fontSize = 32.lsp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

// Draws the configured background image and lays the gradient overlay on top of it,
// wiring the view model's actions into the overlay.
@Composable
fun MainScreenImageBackground(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String?) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (String, String) -> Unit,
    onAbout: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onLocalSetupClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel
) {
    // themeAlpha becomes the overlay's gradientAlpha. A value below 1 lets the image show through
    // the gradient, and in MainScreenGradient it also marks the content as static.
    val themeAlpha by viewModel.settingsUseCase.themeAlpha.collectAsStateWithLifecycle()
    val backgroundUrl by viewModel.settingsUseCase.backgroundUrl.collectAsStateWithLifecycle()
    val context = LocalContext.current
    
    // A Box draws its children in order, so the image is laid down first and the gradient screen
    // covers it.
    Box(modifier = Modifier.fillMaxSize()) {
        // isBackground and the full-size modifier make the image a backdrop. Its URL comes from
        // settings and is read again whenever that flow emits.
        DynamicAsyncImage(
            imageUrl = backgroundUrl,
            contentDescription = null, // Декорация
            modifier = Modifier.fillMaxSize(),
            isBackground = true
        )
        // Receives the same view-model actions as the gradient branch of MainScreenRoute, so the
        // image variant only changes what lies beneath the overlay.
        MainScreenGradient(
            windowSizeClass = windowSizeClass,
            onViewSchedule = onViewSchedule,
            onNewMeeting = onNewMeeting,
            onMultiRoom = onMultiRoom,
            onNfcRegister = onNfcRegister,
            onAbout = onAbout,
            onLocalSetupClick = onLocalSetupClick,
            onLegacyActivation = onLegacyActivation,
            onCentralSetupClick = onCentralSetupClick,
            onTestConnectionClick = viewModel::onTestConnection,
            onUpdateApplicationClick = viewModel::updateApplication,
            onExitToAndroidClick = viewModel::onExitToAndroid,
            modifier = modifier,
            gradientAlpha = themeAlpha,
            viewModel = viewModel
        )
    }
}

/**
 * Main screen: lays out the top bar, the content area, the bottom bar and the
 * next-meeting area inside a constraint layout.
 */
@Composable
fun MainScreen(
    isPortrait: Boolean,
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    alpha: Float = 1f,
    topColor: Color = MaterialTheme.colorScheme.background,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    isConnected: Boolean,
    isPortalConnected: Boolean,
    isClearing: ClearingStatus,
    onCleared: () -> Unit,

    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String?) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (String, String) -> Unit,
    onAbout: () -> Unit,

    viewModel: MainScreenViewModel,
) {
    // The lock, the NFC reader and its cleanup all run against this composition's context,
    // captured when the effect starts.
    val context = LocalContext.current

    val normalSpace = getNormalSpace()
    val doubleSpace = getDoubleSpace()

    // Keyed on Unit, so starting sync, locking the screen and starting the NFC reader happen once
    // when the screen enters composition, not on each recomposition. Leaving the composition runs
    // onDispose.
    DisposableEffect(Unit) {
        // Start syncing rooms/meetings, see method
        viewModel.startSync()

        // Lock app from exiting
        viewModel.lockDeviceUseCase.lockScreen(context)

        // Listen for NFC input
        viewModel.startNfcReader(context, onNfcRegister, onNewMeeting)

        // Runs when MainScreen leaves the composition and hands off to MainScreenOnDispose.
        onDispose {
            MainScreenOnDispose(viewModel, context)
        }
    }

    // Emits the local time on each tick of the view model's minute flow. LocalTime.now() fills the
    // first frame before the flow emits, and TopBar turns the value into the clock text.
    val currentTime by viewModel.minuteTickFlow.collectAsStateWithLifecycle(initialValue = LocalTime.now())

    // Demo mode
    val demoMode by viewModel.isDemoMode.collectAsStateWithLifecycle()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The constraints below set the vertical order. The top bar sits at the parent's top and
        // the main content fills the space between the top bar and the next-meeting panel. The
        // panel sits above the bottom bar, and the bottom bar sits at the parent's bottom. The
        // demo notice floats 20 dp under the top bar at the end edge.
        val (topBar, mainContent, nextMeeting, bottomBar, blank, demoMessage) = createRefs()

        val context = LocalContext.current

        // Dynamic dimensions & constraints
        val topHeight = if (!isCompact && isPhone) 90.dp else getLdp(120)
        // Bottom bar height. It is zero when compact, so the bar takes no space and the
        // next-meeting panel rests on the screen's bottom edge. Non-phones use getLdp(120) and
        // phones a fixed 48 dp.
        val bottomPadding = if (isCompact) 0.dp else if (!isPhone) getLdp(120) else 48.dp
        // Panel height before orientation scaling: 54 dp on a non-compact phone, otherwise three
        // quarters of getLdp(120).
        val bottomHeight = if (!isCompact && isPhone) 54.dp else getLdp(120) * 0.75f

        // Mutable copies so that portrait can scale them. On a non-compact phone in portrait, the
        // top bar grows from 90 dp to 117 dp and the next-meeting panel from 54 dp to 81 dp.
        var processedTopHeight = topHeight
        var processedBottomHeight = bottomHeight
        if (isPortrait) {
            // Bigger bars in portrait
            processedBottomHeight *= 1.5f
            processedTopHeight *= 1.3f
        }

        val currentTopColor = topColor

        // remember keyed on the colour keeps the luminance check from running on every
        // recomposition; it runs again only when topColor changes.
        val contentColor = remember(currentTopColor) { currentTopColor.adaptiveContentColor() }

        // TopBar applies this modifier, and with it the background colour, only in its Success
        // branch. Until the room loads, the constrained area keeps its height but shows no bar
        // colour.
        TopBar(
            isPortrait = isPortrait,
            isCompact = isCompact,
            isPhone = isPhone,
            roomUiState = roomUiState,
            meetingsUiState = meetingsUiState,
            isClearing = isClearing,
            onCleared = onCleared,
            minuteTickState = currentTime,
            modifier = Modifier // Apply the constraints directly
                .background(currentTopColor)
                .constrainAs(topBar) {
                    // Anchor top bar to the top of the parent (screen)
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.value(processedTopHeight)
                },
            viewModel = viewModel,
            contentColor = contentColor,
        )

        // The notice is constrained only at its top and end, so it takes its natural size and can
        // overlap the main content beneath it.
        if (demoMode) {
            Column(
                modifier = Modifier
                    .constrainAs(demoMessage) {
                        // Anchor demo message just below the top bar
                        top.linkTo(topBar.bottom, 20.dp)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(com.zalvomex.core.common.R.string.demo_mode),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = getLsp(44),
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(com.zalvomex.core.common.R.string.please_register),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = getLsp(44),
                    fontWeight = FontWeight.Bold,
                    lineHeight = getLsp(44),
                )
            }
        }

        // Width and height both use fillToConstraints, so the content stretches to exactly the
        // space left between the top bar and the next-meeting panel. Because the bars around it
        // have fixed heights, every change in screen size lands here.
        MainContent(
            isPortrait = isPortrait,
            isCompact = isCompact,
            isPhone = isPhone,
            roomUiState = roomUiState,
            meetingsUiState = meetingsUiState,
            onNewMeeting = onNewMeeting,
            modifier = Modifier // Apply the constraints directly
                .constrainAs(mainContent) {
                    // Fill the space between the top bar and the next meeting panel
                    top.linkTo(topBar.bottom, 0.dp)
                    bottom.linkTo(nextMeeting.top, 0.dp)
                    start.linkTo(parent.start, 0.dp)
                    end.linkTo(parent.end, 0.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            viewModel = viewModel,
        )

        // alpha lets the background behind the screen (image or web page) show through the bottom
        // bar; a value of 1 gives an opaque bar.
        val bottomBarModifier = Modifier
            .background(MaterialTheme.colorScheme.background.copy(alpha = alpha))
            .constrainAs(bottomBar) {
                // Anchor bottom bar to the bottom of the parent (screen)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.value(bottomPadding)
            }
        BottomBar(
            roomUiState = roomUiState,
            isConnected = isConnected,
            isPortalConnected = isPortalConnected,
            modifier = bottomBarModifier,
            onViewSchedule = onViewSchedule,
            onNewMeeting = onNewMeeting,
            onMultiRoom = onMultiRoom,
            onAbout = onAbout,
            onNfcRegister = onNfcRegister,
            viewModel = viewModel,
        )

        // Anchored to the bottom bar's top, so when the bottom bar's height is 0 dp the panel sits
        // directly on the screen's bottom edge.
        val nextMeetingModifier = Modifier
            .background(Color(0xFF333333).copy(alpha = alpha))
            .constrainAs(nextMeeting) {
                // Anchor next meeting panel just above the bottom bar
                bottom.linkTo(bottomBar.top, 0.dp)
                start.linkTo(parent.start, 0.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.value(processedBottomHeight)
            }

        // Portrait stacks the heading above the schedule. Otherwise they share one row, with the
        // heading centred vertically.
        if (isPortrait) {
            Column(
                modifier = nextMeetingModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                nextMeeting(
                    modifier = Modifier
                        .padding(normalSpace, getLdp(8), doubleSpace, getLdp(8)),
                )
                MeetingSchedule(
                    roomUiState = roomUiState,
                    meetingsUiState = meetingsUiState,
                    modifier = Modifier
                        .padding(start = normalSpace),
                    viewModel = viewModel,
                )
            }
        } else {
            Row(
                modifier = nextMeetingModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                nextMeeting(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(normalSpace, getLdp(8), doubleSpace, getLdp(8)),
                )
                MeetingSchedule(
                    roomUiState = roomUiState,
                    meetingsUiState = meetingsUiState,
                    viewModel = viewModel,
                )
            }
        }
    }
}

/**
 * Uses a threshold of 0.5 on relative luminance. Color.White (1.0) gets black content and
 * Color.Black (0.0) gets white, so text and icons on the top bar keep contrast with whatever
 * topColor is configured.
 */
private fun Color.adaptiveContentColor(): Color {
    // Calculate the relative luminance. Colors with a high luminance are light.
    return if (luminance() > 0.5f) {
        // Top color is light, so use black for content.
        Color.Black
    } else {
        // Top color is dark, so use white for content.
        Color.White
    }
}

// Leaving the main screen stops the NFC reader that it started.
private fun MainScreenOnDispose(viewModel: MainScreenViewModel, context: Context) {
    // Called from MainScreen's onDispose with the context that started the reader, so each
    // startNfcReader is paired with one stop.
    viewModel.stopNfcReader(context)
}

/**
 * Draws the room name, room size, resource icons, clearing control and clock, but only for
 * RoomUiState.Success; any other state composes nothing. In portrait the details go under the
 * name; otherwise they sit next to the clock at the end. isCompactPhone, true for a phone that is
 * not compact, selects the smaller icon and text sizes.
 */
@Composable
fun TopBar(
    isPortrait: Boolean,
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    isClearing: ClearingStatus,
    onCleared: () -> Unit,
    minuteTickState: LocalTime,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
    contentColor: Color = MaterialTheme.colorScheme.onBackground
) {
    val context = LocalContext.current
    val normalSpace = getNormalSpace()
    val isCompactPhone = isPhone && !isCompact
    when (roomUiState) {
        is RoomUiState.Success -> {

            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            )  {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentWidth(Alignment.Start),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // In portrait, one weighted spacer above the name and another after it centre
                    // the name in the free height and push the details row to the bottom.
                    if (isPortrait) Spacer(Modifier.weight(1f))
                    // Names longer than 40 characters drop to a fixed 32 sp, while shorter ones
                    // use getLsp(44). Either way at most two lines are shown and the rest is
                    // ellipsized.
                    Text(
                        text = roomUiState.room.name.toString(),
                        modifier = Modifier
                            .padding(start = normalSpace, end = normalSpace),
                        color = contentColor,
                        fontSize = if (roomUiState.room.name.toString().length > 40) 32.sp else getLsp(44),
                        lineHeight = getLsp(44),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    if (isPortrait) {
                        Spacer(Modifier.weight(1f))
                        Row(
                            modifier = Modifier
                                .padding(
                                    end = getLdp(1),
                                    bottom = getLdp(15)
                                )
                                .clickable{
                                    // Opens the device-problem dialog only when the room lists
                                    // resources; for a room without any, the tap does nothing.
                                    if (roomUiState.room.getResources().isNotEmpty()) {
                                        viewModel.onResourceDialog(true)
                                    }
                                },
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            RoomSize(
                                isSmall = isCompactPhone,
                                roomUiState,
                                contentColor,
                                modifier = Modifier
                                    .padding(start = normalSpace)
                            )
                            RoomAttributes(
                                roomUiState,
                                meetingsUiState,
                                viewModel = viewModel,
                                contentColor = contentColor
                            )
                            clearingBox(isClearing, isCompactPhone, onCleared, contentColor)
                        }
                    }
                }
                // Outside portrait the room details sit next to the clock instead of under the name
                Row(
                    modifier = Modifier.wrapContentWidth(Alignment.End),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // In portrait these details were already drawn under the name, so here they
                    // are skipped and only the clock remains.
                    if (!isPortrait) {
                        Column(
                            modifier = Modifier
                                .padding(
                                    end = getLdp(1),
                                    bottom = getLdp(15)
                                )
                                .clickable{
                                    if (roomUiState.room.getResources().isNotEmpty()) {
                                        viewModel.onResourceDialog(true)
                                    }
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            RoomSize(
                                isSmall = isCompactPhone,
                                roomUiState,
                                contentColor,
                                modifier = Modifier
                                    .padding(start = normalSpace, top = getHalfSpace())
                            )
                            Spacer(Modifier.weight(1f))
                            RoomAttributes(
                                roomUiState,
                                meetingsUiState,
                                Modifier,
                                viewModel = viewModel,
                                contentColor
                            )
                        }
                        // Here the clearing control sits between the details column and the clock,
                        // outside the clickable column. In portrait it sits inside the clickable
                        // row.
                        clearingBox(isClearing, isCompactPhone, onCleared, contentColor)
                    }
                    Spacer(modifier = Modifier.width(getLdp(20)))
                    // isPhone is passed as DateTime's isCompact, so every phone gets the compact
                    // clock, compact window or not. The time comes from the minute tick, and the
                    // date is read again on each recomposition.
                    DateTime(
                        isCompact = isPhone,
                        currentTime = getCurrentTime(minuteTickState),
                        currentDate = getCurrentDate(),
                        contentColor = contentColor
                    )
                }

            }


        }
        else -> {
        }
    }
}


// Draws a clearing image inside a padded box while the status is clearing
// and forwards presses on it to onCleared.
@Composable
private fun clearingBox(
	status: ClearingStatus,
	isSmall: Boolean,
	onCleared: () -> Unit,
	contentColor: Color = MaterialTheme.colorScheme.onBackground
) {
	// The padded outer box is always composed, so its padding takes space even when nothing is
	// clearing; the image appears only for ClearingStatus.Clearing.
	Box(
		modifier = Modifier
			.padding(start = normalSpace, top = halfSpace)
	) {
		if (status is ClearingStatus.Clearing) {
			// 48 dp on a non-compact phone, otherwise 64 in the ldp unit.
			val size = if (isSmall) 48.dp else 64.ldp
			Box(modifier = Modifier
				.size(size)
				.pointerInput(Unit) {
					// onPress fires as soon as the pointer goes down, before any release.
					// onCleared therefore runs even for a press that later becomes a drag or is
					// cancelled.
					detectTapGestures(onPress = {
						onCleared()
					})
				}
			) {
				Image(
					painter = painterResource(R.drawable.clearing),
					contentDescription = "Clearing",
					modifier = Modifier.fillMaxSize(),
					colorFilter = ColorFilter.tint(contentColor)
				)
			}
		}
	}
}

@Composable
private fun RoomSize(
    isSmall: Boolean,
    roomUiState: RoomUiState.Success,
    contentColor:Color= MaterialTheme.colorScheme.onBackground,
    modifier: Modifier,
){
    Row(modifier= modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // A size of 0 hides both the icon and the number, but the Row and its padding remain.
        if(roomUiState.room.size!=0) {
           Image(
               painter = painterResource(id = R.drawable.room_size), contentDescription = null,
               modifier = Modifier.size(if(isSmall) 32.dp else getLdp(48)),

               colorFilter = ColorFilter.tint(contentColor))

            // The number is the room's size field as stored, with no unit or label.
            Text(text= roomUiState.room.size.toString() ,
                modifier = Modifier.padding(start=getQuarterSpace()),
                color=contentColor,
                fontSize = if(isSmall) 26.sp else getLsp(32),
                fontWeight = FontWeight.Bold)

        }

    }

}


/**
 * Shows one tinted icon per room resource. While the view model's showResourceDialog is true, it
 * also shows a dialog for reporting faulty devices. The icon list built here is reused for the
 * dialog's rows, so the dialog offers the room's resources in the same order.
 */
@Composable
private fun RoomAttributes(
    roomUiState: RoomUiState.Success,
    meetingsUiState: MeetingsUiState,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
    contentColor:Color= MaterialTheme.colorScheme.onBackground,
) {

    val isResourcesSelection by viewModel.showResourceDialog.collectAsStateWithLifecycle()
    // Kept as a State and not unwrapped, so the dialog's button reads the meeting that is current
    // at the moment of the click.
    val currentMeeting=viewModel.currentMeeting.collectAsStateWithLifecycle()

    // The when is used as an expression without an else, so the compiler requires it to name every
    // RESOURCES constant, and a new constant needs a label and drawable here. Each pair holds the
    // English label, used as both content description and row text, and its drawable.
    val resourceImageList: List<Pair<String,Int>> = roomUiState.room.getResources().map {
            when (it) {
                RESOURCES.PROJECTOR -> "Projector" to R.drawable.projector_white
                RESOURCES.WHITEBOARD -> "Whiteboard" to R.drawable.whiteboard_white
                RESOURCES.SCREEN -> "Screen" to R.drawable.screen_white
                RESOURCES.PHONE -> "Phone" to R.drawable.phone_white
                RESOURCES.VIDEOCONF -> "Video Conference" to R.drawable.videoconf_white
            }
        }

    Row (horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){

        resourceImageList.forEach { resource ->
            Image(
                painter = painterResource(id = resource.second),
                contentDescription = resource.first,
                modifier = Modifier.size(getLdp(48)),
                colorFilter = ColorFilter.tint(contentColor)
            )
        }

    }

    if(isResourcesSelection) {

        // Collected only while the dialog is open. Its list decides whether the report button is
        // enabled.
        val selectedResources = viewModel.selectedResources.collectAsStateWithLifecycle()

        // The dismiss lambda is remembered per view model, so the Dialog is not handed a new
        // callback on every recomposition. Dismissing only sets the dialog flag to false and
        // reports nothing.
        Dialog(onDismissRequest = remember(viewModel) {
            { viewModel.onResourceDialog(false) }
        }) {

            RoomAttributesContent(
                resourceImageList,
                viewModel,
                currentMeeting,
                roomUiState,
                contentColor,
                selectedResources
            )

        }
    }
}

// Panel listing the room's devices; the button reports the selected ones as faulty.
@Composable
private fun RoomAttributesContent(
    tabs: List<Pair<String, Int>>,
    viewModel: MainScreenViewModel,
    uiState: State<UserMeetingsResource?>,
    roomUiState: RoomUiState.Success,
    seletedTextColor: Color,
    selectedResourceName: State<List<String>>
) {
    // Each row keeps its own checkbox state and also reports changes to the view model. The button
    // below reads only the view model's selectedResources list and is enabled once that list is
    // non-empty.
    Surface(shape = MaterialTheme.shapes.medium, shadowElevation = 8.ldp) {
        Column(
            modifier = Modifier.padding(16.ldp),
            Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.select_devices_with_problem), fontSize = 26.lsp)
            Spacer(Modifier.height(8.ldp))

            tabs.forEach { (title, icon) ->
                ResourceRow(title, icon, viewModel, seletedTextColor)
            }
            // On click the dialog is closed first. reportResourceProblem then receives the room
            // and the meeting read from uiState at that moment, which may be null. The selected
            // names are not part of this call.
            NiaButton(
                modifier = Modifier.align(Alignment.End),
                enabled = selectedResourceNames(selectedResourceName).isNotEmpty(),
                onClick = {
                    viewModel.onResourceDialog(false)
                    val userResources = selectedResource(uiState)
                    viewModel.reportResourceProblem(roomUiState.room, userResources)
                },
                content = { Text(text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.report_device_problem)) })
        }

    }

}

/**
 * Reads the State at call time, so the click handler gets the meeting current when the button is
 * pressed, not the one from composition.
 */
private fun selectedResource(uiState: State<UserMeetingsResource?>): UserMeetingsResource? =
    uiState.value

/**
 * Returns the current list from the view model's selection flow; an empty list keeps the report
 * button disabled.
 */
private fun selectedResourceNames(selectedResourceName: State<List<String>>) =
    selectedResourceName.value

/**
 * selected is created with the row, so each row starts unchecked every time the dialog is
 * composed. Each toggle updates that local state and sends the name and the new value to
 * updateResourceSelection.
 */
@Composable
fun ResourceRow(
    name: String,
    drawableId: Int,
    viewModel: MainScreenViewModel,
    contentColor: Color = MaterialTheme.colorScheme.onBackground
) {
    var selected by remember { mutableStateOf(false) }


    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = selected,
            onCheckedChange = {
                selected = it
                viewModel.updateResourceSelection(name, it)

            },
        )

        // contentColor is the top bar's content colour passed down through RoomAttributes, not a
        // colour chosen for the dialog surface.
        Image(
            painter = painterResource(id = drawableId),
            contentDescription = name,
            modifier = Modifier.size(48.ldp),
            colorFilter = ColorFilter.tint(contentColor)
        )
        Text(
            text = name,
            color = contentColor,
            fontSize = 25.lsp
        )
    }
}

/**
 * 次のミーティング
 */
@Composable
fun MeetingNext(
    userMeetingsResource: UserMeetingsResource,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel
) {
    // Both settings flags go to getDisplayTitle, which combines the subject and the meeting name
    // from them.
    val showSubject by viewModel.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
    val showSubjectWithName by viewModel.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()
    // Time on the left in bold and title after it in thin weight, both at getLsp(26) in textColor,
    // with 12 ldp between them.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(verticalAlignment = Alignment.Top) {
            // ======== 時刻 ========
            Text(
                text = viewModel.utils.getTimeString(userMeetingsResource, true),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = textColor,
                    fontSize = getLsp(26),
                    fontWeight = FontWeight.Bold,
                )
            )

            Spacer(modifier = Modifier.width(getLdp(12)))

            // ======== ミーティング名 ========
            Text(
                text = (
                        viewModel.utils.getDisplayTitle(
                            userMeetingsResource,
                            showSubject,
                            showSubjectWithName
                        )
                        ),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = textColor,
                    fontSize = getLsp(26),
                    fontWeight = FontWeight.Thin,
                )
            )
        }
    }
}

/**
 * Formats with the pattern HH:mm in the default locale and time zone, so an instant at 21:05 local
 * time gives "21:05". The result is a 24-hour clock whatever the device's 12/24-hour setting. A
 * new SimpleDateFormat is created on each call, so no formatter instance is shared.
 */
private fun getCurrentTime(timeInMillis: Long): String {
    val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    return formatter.format(Date(timeInMillis))
}

/**
 * Draws nothing unless the room state is Success. Otherwise one row holds the schedule button, the
 * new-meeting and multi-room buttons when allowed, the logo in the leftover width and the
 * connection indicator at the end.
 */
@Composable
fun BottomBar(
    roomUiState: RoomUiState,
    isConnected: Boolean,
    isPortalConnected: Boolean,
    modifier: Modifier = Modifier,
    onViewSchedule: (roomId: String) -> Unit,
    onNewMeeting: (roomId: String, startTime: Long, title: String) -> Unit,
    onMultiRoom: () -> Unit,
    onAbout: () -> Unit,
    onNfcRegister: (eventId: String, roomId: String) -> Unit,
    viewModel: MainScreenViewModel
) {
    // The new-meeting button needs canAddNewMeeting and isCalendarWriteable both true; if either
    // is false, the button is hidden.
    val isAddMeetingPermitted by viewModel.settingsUseCase.canAddNewMeeting.collectAsStateWithLifecycle()
    val isMultiRoomEnabled by viewModel.settingsUseCase.isMultiRoomEnabled.collectAsStateWithLifecycle()

    val isCalendarWriteable by viewModel.isCalendarWriteable.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Both colours resolve to ARGB ints from resources and are passed to ConnectedState. Its
    // colorNotAssigned is plain gray.
    val colorFree = ContextCompat.getColor(context, com.zalvomex.core.common.R.color.colorFree)
    val colorReserved = ContextCompat.getColor(context, com.zalvomex.core.common.R.color.colorReserved)

    when (roomUiState) {

        is RoomUiState.Success -> {
            Row(

                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // Labels are upper-cased with Locale.ROOT, so the case mapping does not change
                // with the device language, as it would for Turkish dotted and dotless i.
                NiaBottomOutlinedButton(
                    onClick = { onViewSchedule(roomUiState.room.id.toString()) },
                    modifier = Modifier
                        .padding(start = 8.ldp, end = 4.ldp),
                    text = {
                        Text(
                            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.view_schedule).uppercase(Locale.ROOT),
                            fontSize = 16.lsp,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    },
                    leadingIcon = {
                        Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
                    }
                )

                if (isAddMeetingPermitted && isCalendarWriteable) {
                    // The new meeting starts from now: the navigation callback receives the room
                    // id, System.currentTimeMillis() at tap time and an empty title.
                    NiaBottomOutlinedButton(
                        onClick = { onNewMeeting(roomUiState.room.id.toString(), System.currentTimeMillis(), "") },
                        modifier = Modifier
                            .padding(start = 4.ldp, end = 4.ldp),
                        text = {
                            Text(
                                text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.new_meeting).uppercase(Locale.ROOT),
                                fontSize = 16.lsp,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        },
                        leadingIcon = {
                            Icon(imageVector = Icons.Default.Add, contentDescription = null)
                        }
                    )


                }


                // Shown only when settings enable multi-room; the click goes straight to the
                // caller's onMultiRoom.
                if (isMultiRoomEnabled) {
                    NiaBottomOutlinedButton(
                        onClick = onMultiRoom,
                        modifier = Modifier
                            .padding(start = 4.ldp, end = 4.ldp),
                        text = {
                            Text(
                                text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.multi_room).uppercase(Locale.ROOT),
                                fontSize = 16.lsp,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        },
                        leadingIcon = {
                            Icon(imageVector = Icons.Default.Home, contentDescription = null)
                        }
                    )
                }

                // The logo fills the space left between the buttons and the connection state.
                BoxWithConstraints(
                    Modifier.weight(1f)
                ) {
                    // With weight 1 the box is measured after the buttons and the connection state
                    // have taken their width. Its own maxWidth and maxHeight then size the logo to
                    // fill whatever is left.
                    val maxHeight = this.maxHeight
                    val maxWidth = this.maxWidth

                    val logoUrl by viewModel.settingsUseCase.logoUrl.collectAsStateWithLifecycle()

                    // A null URL means no logo, but the box still takes the leftover space. Any
                    // other value is cast to String and loaded.
                    when (logoUrl) {
                        null -> {}
                        else -> DynamicAsyncImage(
                            modifier = Modifier
                                .padding(8.ldp)
                                .height(maxHeight)
                                .width(maxWidth),
                            contentDescription = null,
                            imageUrl = logoUrl as String,
                        )

                    }
                }

                // Tapping the connection indicator calls onAbout; its icon is the about drawable
                // from this module.
                ConnectedState(
                    modifier = Modifier,
                    icon = com.zalvomex.feature.main.R.drawable.icon_about_24_normal,
                    isConnected = isConnected,
                    isPortalConnected = isPortalConnected,
                    onClick = onAbout,
                    colorFree = Color(colorFree),
                    colorReserved = Color(colorReserved),
                    colorNotAssigned = Color.Gray
                )
            }

        }

        else -> {
        }
    }

}

// Bounces a box around the screen; a tap marks user interaction.
@Composable
fun ScreenSaver(viewModel: MainScreenViewModel, modifier: Modifier = Modifier) {
    // Step per tick in pixels on each axis; flipping the sign reverses direction. The coroutine
    // started on first composition captures these variables and keeps updating them. A later
    // recomposition creates new ones that the loop never reads.
    var x = 1f
    var y = 1f


    // Remembered so the offsets survive recomposition. ScreenSaverContent reads them inside its
    // offset lambda.
    val offsetXState = remember { mutableStateOf(0f) }
    val offsetYState = remember { mutableStateOf(0f) }
    var offsetX by offsetXState
    var offsetY by offsetYState

    // Pixel size of the screen. It stays 0 until the first layout, and while it is 0 the loop
    // below stays idle.
    val screenBoundState = remember { mutableStateOf(Size(0f, 0f)) }
    var screenBound by screenBoundState

    // Pixel size of the moving row, as measured by onGloballyPositioned.
    val textSizeState = remember { mutableStateOf(Size(0f, 0f)) }
    val textSize by textSizeState

    viewModel.saverWait.collectAsStateWithLifecycle()


    // Runs for as long as the screen saver is composed and is cancelled when it leaves. Every 10
    // ms it moves the row one pixel on each axis, at most about 100 pixels per second, since delay
    // only sets a minimum wait.
    LaunchedEffect(Unit) {
        delay(10)
        while (true) {
            // The edge test runs after the move, so the row can overrun an edge by one pixel
            // before it turns. With a screen 1000 px wide and a row 300 px wide, x flips when
            // offsetX reaches 701, and the next tick brings the row back to 700.
            if (screenBound.width > 0f) {
                offsetX += x
                offsetY += y

                // Reverse direction when the box reaches an edge
                if (offsetX < 0 || offsetX + textSize.width > screenBound.width) {
                    x *= -1
                }
                if (offsetY < 0 || offsetY + textSize.height > screenBound.height) {
                    y *= -1
                }

            }
            delay(10)
        }
    }

    // A tap anywhere reports user interaction to the view model. This composable never hides
    // itself; that is left to the screenSaver flow that MainScreenRoute watches.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    viewModel.setUserInteraction(true)
                })
            }) {
        val density = LocalDensity.current
        // The content's offset lambda reads state during layout, so each tick moves the row
        // without recomposing its text. Its measured size is stored in pixels.
        ScreenSaverContent(screenBoundState, offsetXState, offsetYState, textSizeState, viewModel)
        // Converts the dp bounds to pixels with the current density, so they compare directly with
        // the pixel offsets and the row size.
        screenBound = with(density) { Size(maxWidth.toPx(), maxHeight.toPx()) }
    }
}

/**
 * Shows the page at lsUrl from settings in a full-size WebView and lays the gradient screen over
 * it, using themeAlpha as the gradient's alpha, as the image variant does. AndroidView's factory
 * creates the WebView once, and later URL changes reach it through the update lambda.
 */
@Composable
fun MainScreenWebView(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (roomId: String) -> Unit,
    onNewMeeting: (title: String, duration: Long, participants: String?) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (deviceId: String, roomName: String) -> Unit,
    onAbout: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onLocalSetupClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
) {

    val themeAlphaState = viewModel.settingsUseCase.themeAlpha.collectAsStateWithLifecycle()
    val lsUrlState = viewModel.settingsUseCase.lsUrl.collectAsStateWithLifecycle()

    val context = LocalContext.current

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Keyed on the view model and on the State object, not on its value. That State instance
        // stays the same across recompositions, so the factory is built once and a changed URL
        // does not rebuild the WebView.
        val factory: (Context) -> WebView = remember(viewModel, lsUrlState) {
            { webViewContext ->
                WebView(webViewContext).apply {
                    // MATCH_PARENT on both axes makes the page fill the AndroidView host, and the
                    // host fills the box.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = object : WebViewClient() {}
                    webChromeClient = LoggingWebChromeClient()

                    // Cache and history are cleared before the first load, so each newly created
                    // WebView starts without cached files or back entries from earlier pages.
                    clearCache(true)
                    clearHistory()

                    WebView.setWebContentsDebuggingEnabled(true)
                    settings.javaScriptEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    settings.mediaPlaybackRequiresUserGesture = false

                    // Allow mixing http/https content
                    settings.allowUniversalAccessFromFileURLs = false
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    settings.useWideViewPort = true

                    // Exposes native helpers to the page as "LSPlayer"
                    addJavascriptInterface(
                        WebAppInterface(
                            this.context,
                            viewModel.utils,
                            viewModel.deviceAdmin
                        ), "LSPlayer"
                    )

                    // First load, at creation. AndroidView also runs update right after the
                    // factory, and update calls loadUrl with the same value.
                    loadUrl(lsUrlState.value)
                }
            }
        }

        // Reloads the page when the saved URL changes
        val update: (WebView) -> Unit = remember(lsUrlState) {
            { webView ->
                webView.loadUrl(lsUrlState.value)
            }
        }

        // AndroidView runs update again whenever a state read inside it changes. Reading
        // lsUrlState.value there is what ties the page to the setting.
        AndroidView(
            factory = factory,
            modifier = Modifier.fillMaxSize(),
            update = update
        )

        // Composed after the AndroidView inside the same Box, so the overlay is drawn on top of
        // the web page.
        MainScreenGradient(
            windowSizeClass = windowSizeClass,
            onViewSchedule = onViewSchedule,
            onMultiRoom = onMultiRoom,
            onNewMeeting = onNewMeeting,
            onNfcRegister = onNfcRegister,
            onAbout = onAbout,
            onLocalSetupClick = onLocalSetupClick,
            onLegacyActivation = onLegacyActivation,
            onCentralSetupClick = onCentralSetupClick,
            onTestConnectionClick = viewModel::onTestConnection,
            onUpdateApplicationClick = viewModel::updateApplication,
            onExitToAndroidClick = viewModel::onExitToAndroid,
            modifier = modifier,
            gradientAlpha = themeAlphaState.value,
            viewModel = viewModel
        )

    }

}

/**
 * Takes the configuration's screen width and height in dp, passes each through ldp and converts
 * the result to pixels with the current density. toInt drops the fractional part of each.
 */
@Composable
fun getScreenWidthAndHeight(): Pair<Int, Int> {
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    val screenWidthDp = config.screenWidthDp
    val screenHeightDp = config.screenHeightDp
    val width = with(density) { screenWidthDp.ldp.toPx() }
    val height = with(density) { screenHeightDp.ldp.toPx() }
    return Pair(width.toInt(), height.toInt())
}

/**
 * Picks one of four views: enrollment or license screens while setup is unfinished, a connecting
 * or offline notice, or the room or reception screen once everything has loaded.
 */
// The legacy central server ("Dailysync") is told by the calendar server address in the settings.
private fun isDailysyncServer(settingsUseCase: SettingsUseCase): Boolean =
    settingsUseCase.utils.getCalendarServer()?.contains("dailysync", ignoreCase = true) == true

/**
 * Collects every flow the main screen needs and picks one view from them. Room content appears
 * only when room and meetings have loaded, or the panel is a reception screen, and setup is
 * complete with meeting start allowed. While a completed setup is still loading, nothing is drawn.
 * Otherwise the sync status chooses between the enrollment screen with its setup buttons, the
 * license screen and a connecting or offline notice.
 */
@OptIn(ExperimentalLayoutApi::class)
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
    onExitToAndroidClick: (Context) -> Unit,
    modifier: Modifier = Modifier,
    gradientAlpha: Float = 1f,
    viewModel: MainScreenViewModel
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val currentLanguage = viewModel.settingsUseCase.language.collectAsStateWithLifecycle()
    // Keyed on the language value, so the locale is applied at first composition and again after
    // each change. It is set on both the Activity context and the application context, so strings
    // resolved through either follow the setting.
    LaunchedEffect(currentLanguage.value) {
        viewModel.utils.setLocale(context, currentLanguage.value)
        val appctx = context.getApplicationContext()
        viewModel.utils.setLocale(appctx, currentLanguage.value)
    }
    // Keyed on Unit, so one sync request, with a null argument, is made each time this enters
    // composition.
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
    // Small when either size class is compact. A landscape phone with compact height counts as
    // small here, even though isWidthSmallScreen, which looks only at width, is false for it.
    val isSmallScreen =
        windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact ||
        windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    val isWidthSmallScreen = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

    // Any orientation value other than portrait is treated as landscape.
    val isPortrait = context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
    // Any alpha other than exactly 1 marks the content as static. The image and web view variants
    // pass themeAlpha here, while MainScreenRoute's plain gradient call keeps the default of 1.
    val finalIsStatic = gradientAlpha != 1.0f
    // Reports a screen view whose name includes the room e-mail setting.
    TrackScreenViewEvent(screenName = "Main: ${roomEmail.value}")
    // A resolved color of 0 falls back to the default gradient color as well
    val baseColor = color.value.let { if (it != 0) ContextCompat.getColor(context, it) else 0 }
        .let { if (it != 0) Color(it) else Color(0xFF414E41) }
    
    // Read once into locals so the type checks below smart-cast consistently within this
    // composition.
    val currentRoomState = roomState.value
    val currentMeetingsState = meetingsState.value
    // The result of checkDemoMode; together with isDemoMode it decides isStartedOrientation below.
    val canStartMeetings = viewModel.checkDemoMode()
    // Example: setup complete, room and meetings both Success, not a reception panel, and
    // checkDemoMode false, so both flags are true and the room content is drawn. If checkDemoMode
    // returns true, the content still shows when isDemoMode is true; when it is not, the setup
    // branch runs even though the data has loaded. A reception panel skips the loaded check but
    // still needs a completed setup.
    val hasLoadedOrientation = (currentRoomState is RoomUiState.Success && currentMeetingsState is MeetingsUiState.Success) || isReception.value
    val isStartedOrientation = setupIsComplete.value && (!canStartMeetings || isDemoMode.value)
    // True while either flow is still loading. Together with a completed setup it selects the
    // empty branch below, so an enrolled panel shows no setup screen while its data reloads.
    val settingUpLoading = currentRoomState is RoomUiState.Loading || currentMeetingsState is MeetingsUiState.Loading
    if (!hasLoadedOrientation || !isStartedOrientation) {
        if (settingUpLoading && setupIsComplete.value) {
            // Nothing is drawn while a completed setup is still loading
        } else {
            val isServerEmpty = viewModel.isOfflineLong
            val finalIsServerEmpty = isServerEmpty.collectAsStateWithLifecycle()
            val needEnroll = viewModel.computedIsSyncing.collectAsStateWithLifecycle()
            // Only the Syncing status carries setup progress. Any other status shows the app name
            // with a connecting or offline message.
            when (needEnroll.value) {
                is Status.Syncing -> {
                    // A Syncing status whose data is not a SyncState gives null here. That counts
                    // as not needing a license and leads to the enrollment screen.
                    val syncData = (needEnroll.value as? Status.Syncing)?.data as? com.zalvomex.core.data.util.SyncState
                    var licenseNeed = syncData is com.zalvomex.core.data.util.SyncState.NeedLicense
                    // A required license is skipped in demo mode or when getLocalLicense returns
                    // anything but 0. Only NeedLicense with neither of those shows the license
                    // screen.
                    val skipLicense = licenseNeed && (isDemoMode.value || viewModel.deviceManager.getLocalLicense() != 0)
                    licenseNeed = licenseNeed && !skipLicense
                    if (!licenseNeed) {
                        val settingUpNeedFurther = needEnroll.value as Status.Syncing
                        Column {
                            // The last argument is true only when isOfflineLong is true and demo
                            // mode is off.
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

                            // FlowRow wraps the buttons onto a new line when the width runs out,
                            // with at most six per row.
                            androidx.compose.foundation.layout.FlowRow(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Absolute.Center,
                                verticalArrangement = Arrangement.Top,
                                maxItemsInEachRow = 6
                            ) {
                                // Each button only invokes a callback handed in from
                                // MainScreenRoute or one of its variants. The navigation and the
                                // work itself happen there or in the view model.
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

                                // Chooses the setup path from the calendar server address in
                                // settings. It goes to legacy activation when the address contains
                                // "dailysync" in any letter case, and to central setup otherwise,
                                // including when no address is set.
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

                                // The connection test's and the update check's outcome, told once
                                handleTestConnectionStatus(testConnectionUIState.value, context, viewModel::onTestConnectionChecked)
                                handleUpdateStatus(updateUIState.value, context, viewModel::onUpdateChecked)

                                // The exit button is hidden whenever the connection test or the
                                // update check is in any state other than Idle.
                                if (updateUIState.value == UpdateUiState.Idle && testConnectionUIState.value == TestConnectionUiState.Idle) {
                                    // Passes this composition's context to the exit callback.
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
                                // The activation screen is handed to LicenseScreen as content, and
                                // LicenseScreen decides where it appears. It reads the current
                                // activation state collected above.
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
                            // isOfflineLong chooses between the internet hint and the connecting
                            // spinner; demo mode is not considered here.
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
                                        contentDesc = "Connecting"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        // A reception panel shows the shared multi-room view, with an empty lambda in its third
        // argument, and never the gradient room content.
        if (isReception.value) {
            MultiScreenShared(
                windowSizeClass,
                onViewSchedule,
                {},
                onAbout,
                modifier
            )
        } else {
            // Gradient from the fixed top colour to baseColor, both at gradientAlpha, so a lower
            // alpha lets the image or web page behind show through. baseColor comes from
            // colorState and falls back to the fixed colour when that is 0.
            com.zalvomex.core.designsystem.component.NiaGradientBackground(
                gradientColors = com.zalvomex.core.designsystem.theme.GradientColors(
                    topColor = Color(0xFF414E41).copy(gradientAlpha),
                    bottomColor = baseColor.copy(gradientAlpha)
                )
            ) {
                // The flows are passed on as State objects rather than plain values, so
                // MainScreenContent reads each one only where it needs it.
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



// Content of the gradient screen's flow row: the action buttons plus the
// connection-test and update status handlers.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.MainScreenGradientFlowRowContent(
    statusState: State<Status>,
    connectionState: State<TestConnectionUiState>,
    updateState: State<UpdateUiState>,
    onEnrollClick: () -> Unit,
    onLicenseActiveClick: () -> Unit,
    onLicenseInactiveClick: () -> Unit,
    onCheckClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onContextAction: (Context) -> Unit,
    model: MainScreenViewModel,
    context: Context
) {

    // BLOCK 1 — 'Enrolled', 'Set active license' (hidden once syncing reports the device as enrolled)
    val status by statusState

    if (status !is Status.Syncing || (status as Status.Syncing).data != SyncState.Enrolled) {
        NiaOutlinedButton(
            onClick = onEnrollClick,
            enabled = true,
            text = { Text("Enrolled") }
        )

        NiaOutlinedButton(
            onClick = if (model.deviceManager.getLocalLicense() != 0) onLicenseActiveClick else onLicenseInactiveClick,
            text = { Text("Set active license") }
        )
    }

    // BLOCK 2 — server connection test
    NiaOutlinedButton(
        onClick = onCheckClick,
        text = { Text("Check app update") }
    )

    val connectionUiState by connectionState

    val testConnectionAction = remember(model) {
        model::onTestConnectionChecked
    }

    handleTestConnectionStatus(
        uiState = connectionUiState,
        context = context,
        onEvent = testConnectionAction
    )

    // BLOCK 3 — 'Update'

    NiaOutlinedButton(
        onClick = onSecondaryClick,
        text = { Text("ping") }
    )

    val uiState by updateState
    val updateAction = remember(model) {
        model::onUpdateChecked
    }

    handleUpdateStatus(
        uiState = uiState,
        context = context,
        onEvent = updateAction
    )

    val onActionWithContext = remember(onContextAction, context) {
        { onContextAction(context) }
    }

    NiaOutlinedButton(
        onClick = onActionWithContext,
        text = { Text("Update") }
    )

}

/**
 * Fills the middle area once meetings have loaded. With a current meeting it shows the
 * stop-meeting PIN flow and a status indicator with edit, stop, time and schedule slots. Without
 * one, the indicator shows a new-meeting notice instead. It also shows the start-confirmation
 * dialog while the view model asks for it. Nothing is drawn while meetings are not Success.
 */
@Composable
fun MainContent(
    isPortrait: Boolean,
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    onNewMeeting: (String, Long, String?) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
) {
    val context = LocalContext.current
    // Refresh the demo mode flag once when the screen is first composed.
    LaunchedEffect(Unit) {
        // Writes the result of checkDemoMode into isDemoMode once per entry into composition;
        // MainScreen and MainScreenGradient read the same flow.
        viewModel.isDemoMode.value = viewModel.checkDemoMode()
    }
    val normalSpace = getNormalSpace()
    val showScheduleMain by viewModel.settingsUseCase.showScheduleMain.collectAsStateWithLifecycle()
    val showRemainingTimeWheel by
        viewModel.settingsUseCase.showRemainingTimeWheel.collectAsStateWithLifecycle()
    val canAddNewMeeting by
        viewModel.settingsUseCase.canAddNewMeeting.collectAsStateWithLifecycle()
    val currentMeeting by viewModel.currentMeeting.collectAsStateWithLifecycle()
    val nextMeeting by viewModel.nextMeeting.collectAsStateWithLifecycle()
    val actual by viewModel.actual.collectAsStateWithLifecycle()
    val showMeetingSubject by
        viewModel.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
    val showMeetingNameWithSubject by
        viewModel.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()
    val isCalendarWriteable by
        viewModel.isCalendarWriteable.collectAsStateWithLifecycle()
    if (meetingsUiState is MeetingsUiState.Success) {
        if (currentMeeting != null) {
            val editMeetingUiState by
                viewModel.editMeetingUiState.collectAsStateWithLifecycle()
            val pinEntered by viewModel.pinEntered.collectAsStateWithLifecycle()
            // Stop is offered only when meetings may be added, the calendar is writeable and the
            // current meeting can be modified. Elvis binds tighter than &&, so the expression
            // reads a && b && (c ?: true), and a missing canBeModified counts as true.
            val finish =
                canAddNewMeeting &&
                        isCalendarWriteable &&
                        currentMeeting?.canBeModified ?: true

            // Composed only while a meeting is current. It drives the PIN prompt for stopping the
            // meeting from editMeetingUiState. Back does nothing, while dismiss, PIN entry,
            // confirmation and reboot are all routed to the view model.
            addCreateMeetingUiStateHandle(
                createMeetingUiState = editMeetingUiState,
                pinEnteredState = pinEntered,
                onBackClick = {},
                title =
                    stringResource(
                        com.zalvomex.feature.translation.loopmeeting.R.string.stop_meeting,
                    ),
                askPinTitle = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.pin_required),
                notMatchMessage = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.not_match),
                onDismiss = remember(viewModel) { { viewModel.dismissCreateMeeting() } },
                onValueChange = remember(viewModel) { { viewModel.setPinEntered(it) } },
                onPinConfirm = remember(viewModel) { { viewModel.checkPin() } },
                onReboot =
                    remember(viewModel, context) {
                        { viewModel.deviceAdmin.reboot(context) }
                    },
                formater =
                    remember(
                        viewModel.utils,
                    ) {
                        { date: Date, frmt: Boolean ->
                            viewModel.utils.formatTimeFrmt(
                                date,
                                frmt,
                            )
                        }
                    },
            )
            // Each slot receives rememberUpdatedState wrappers, so a slot reads the latest values
            // when it composes even if StatusIndicator holds on to a lambda from an earlier
            // composition.
            StatusIndicator(
                isPortrait = isPortrait,
                currentMeeting = currentMeeting,
                nextMeeting = nextMeeting,
                showSubject = showMeetingSubject,
                showMeetingNameWithSubject = showMeetingNameWithSubject,
                modifier = modifier,
                top = { CurrentMeetingTitle(modifier) },
                editMeeting = {
                    EditMeetingIcon(
                        onNewMeeting,
                        roomUiState,
                        rememberUpdatedState(currentMeeting),
                        rememberUpdatedState(canAddNewMeeting),
                        rememberUpdatedState(isCalendarWriteable),
                    )
                },
                stopMeeting = {
                    StopMeetingButton(
                        finish,
                        viewModel,
                        rememberUpdatedState(currentMeeting),
                    )
                },
                timeWheel = {
                    MeetingTimeRemaining(
                        isCompact,
                        isPhone,
                        normalSpace,
                        viewModel,
                        rememberUpdatedState(showRemainingTimeWheel),
                    )
                },
                showSchedule = {
                    MeetingSchedule(
                        roomUiState,
                        meetingsUiState,
                        viewModel,
                        rememberUpdatedState(showScheduleMain),
                        rememberUpdatedState(nextMeeting),
                        rememberUpdatedState(currentMeeting),
                        rememberUpdatedState(actual),
                        rememberUpdatedState(showMeetingNameWithSubject),
                    )
                },
                utils = viewModel.utils,
                maxLines = 2,
            )
        } else {
            // With no current meeting there is no edit or stop slot; the new-meeting notice takes
            // their place, and the time formatter is passed here as well.
            StatusIndicator(
                isPortrait = isPortrait,
                currentMeeting = null,
                nextMeeting = nextMeeting,
                showSubject = showMeetingSubject,
                showMeetingNameWithSubject = showMeetingNameWithSubject,
                modifier = modifier,
                newMeeting = {
                    NewMeetingNotice(
                        roomUiState,
                        onNewMeeting,
                        rememberUpdatedState(canAddNewMeeting),
                        rememberUpdatedState(isCalendarWriteable),
                    )
                },
                timeWheel = {
                    MeetingTimeRemaining(
                        isCompact,
                        isPhone,
                        normalSpace,
                        viewModel,
                        rememberUpdatedState(showRemainingTimeWheel),
                    )
                },
                showSchedule = {
                    MeetingSchedule(
                        roomUiState,
                        meetingsUiState,
                        viewModel,
                        rememberUpdatedState(showScheduleMain),
                        rememberUpdatedState(nextMeeting),
                        rememberUpdatedState(currentMeeting),
                        rememberUpdatedState(actual),
                        rememberUpdatedState(showMeetingNameWithSubject),
                    )
                },
                utils = viewModel.utils,
                formater =
                    remember(
                        viewModel.utils,
                    ) {
                        { date: Date, frmt: Boolean ->
                            viewModel.utils.formatTimeFrmt(
                                date,
                                frmt,
                            )
                        }
                    },
            )
        }

        // The current meeting wins. Without one the next meeting is used, and with neither the
        // dialog receives null and shows an empty status line.
        val currentOrNextMeeting = run {
            when {
                currentMeeting != null -> currentMeeting
                else -> nextMeeting
            }
        }

        val showConfirmDialog by viewModel.showConfirmDialog.collectAsStateWithLifecycle()

        if (showConfirmDialog) {
            // onStartMeeting is remembered per meeting, so the confirmed call carries the meeting
            // that was shown when the dialog composed.
            ConfirmMeetingDialog(
                resource = currentOrNextMeeting,
                onStartMeeting = remember(viewModel, currentOrNextMeeting) {
                    { viewModel.onMeetingStartConfirmed(currentOrNextMeeting) }
                },
                // back or a tap outside leaves the start unconfirmed: the dialog stays
                onDismissRequest = {},
                viewModel = viewModel
            )
        }
    }
}

/**
 * The outer box and the button call the same onClick, passing the room id, 0 as the Long and null
 * as the subject. The icon box is capped at one and a half times the standard button icon size.
 */
@Composable
internal fun NewMeetingNotification(
    text: String,
    roomUiState: RoomUiState.Success,
    onNewMeeting: (roomId: String, meetingIdLong: Long, meetingSubject: String?) -> Unit,
    modifier: Modifier = Modifier
) {
    val onClick = { onNewMeeting(roomUiState.room.id.toString(), 0L, null) }
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .clickable(onClick = { onClick() })
    ) {
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF00C300),
            ),
            modifier = modifier
                .padding(top = 28.ldp, bottom = 28.ldp)
                .height(56.ldp)
        ) {
            Box(Modifier.sizeIn(maxHeight = ButtonDefaults.IconSize * 1.5f)) {
                Icon(
                    painter = painterResource(R.drawable.edit_icon_48),
                    contentDescription = null,
                    modifier = Modifier.size(ButtonDefaults.IconSize * 1.5f),
                    tint = MaterialTheme.colorScheme.onBackground,
                )
            }
            Spacer(Modifier.width(8.ldp))
            Text(
                text = text,
                fontSize = 24.lsp,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}

/**
 * Draws a red divider followed by the next meeting's time and title. It appears only when meetings
 * have loaded and the view model has a next meeting.
 */
@Composable
fun MeetingSchedule(
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
) {
    val currentMeetingResource by viewModel.currentMeeting.collectAsStateWithLifecycle()
    val nextMeetingResource by viewModel.nextMeeting.collectAsStateWithLifecycle()

    if (meetingsUiState is MeetingsUiState.Success) {
        val dividerWidth = halfSpace
        val normalSpacing = normalSpace
        val doubleSpacing = doubleSpace

        val nextMeeting = nextMeetingResource

        // Show the overall container only if a next meeting exists
        if (nextMeeting != null) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // fillMaxHeight lets the divider span the row's height minus 8 ldp of padding at
                // each end; its width is halfSpace.
                Divider(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .padding(top = 8.ldp, bottom = 8.ldp)
                            .width(dividerWidth),
                    color = Color.Red,
                )

                Spacer(modifier = Modifier.width(8.ldp)) // Add spacing between divider and the next meeting

                MeetingNext(
                    nextMeeting,
                    MaterialTheme.colorScheme.onBackground,
                    Modifier.align(Alignment.CenterVertically).padding(start = 8.ldp),
                    viewModel,
                )
            }
        }
    }
}

/**
 * Heading for the next-meeting panel, bold, at 26 in the lsp unit.
 */
@Composable
private fun nextMeeting(modifier: Modifier) {
    Text(
        text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.next_meeting),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        style =
            TextStyle(
                fontSize = 26.lsp,
                fontWeight = FontWeight.Bold,
            ),
    )
}

// Small helpers for the main screen: click callbacks and readers that take a
// Compose State and return its current value.

private fun bottomBarRoomIdClick(function: (String) -> Unit, state: RoomUiState) {
    function((state as RoomUiState.Success).room.id.toString())
}

private fun bottomBarRoomIdWithTimeClick(function: (String, Long, String?) -> Unit, state: RoomUiState) {
    function((state as RoomUiState.Success).room.id.toString(), 0L, null)
}

private fun screenSaverRoomState(state: State<RoomUiState>): RoomUiState {
    return state.value
}

private fun screenSaverMillis(state: State<Long>): Long {
    return state.value
}

private fun mainScreenRouteFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainScreenRouteMillis(state: State<Long>): Long {
    return state.value
}

private fun confirmMeetingFirstFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun confirmMeetingSecondFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun imageBackgroundAlpha(state: State<Float>): Float {
    return state.value
}

private fun imageBackgroundUrl(state: State<String>): String {
    return state.value
}

private fun webViewAlpha(state: State<Float>): Float {
    return state.value
}

private fun webViewUrl(state: State<String>): String {
    return state.value
}

private fun gradientString(state: State<String>): String {
    return state.value
}

private fun gradientRoomState(state: State<RoomUiState>): RoomUiState {
    return state.value
}

private fun gradientMeetingsState(state: State<MeetingsUiState>): MeetingsUiState {
    return state.value
}

private fun gradientInt(state: State<Int>): Int {
    return state.value
}

private fun gradientClearingStatus(state: State<ClearingStatus>): ClearingStatus {
    return state.value
}

private fun gradientFlagSeven(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientFlagEight(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientStatus(state: State<Status>): Status {
    return state.value
}

private fun gradientUpdateState(state: State<UpdateUiState>): UpdateUiState {
    return state.value
}

private fun gradientTestConnectionState(state: State<TestConnectionUiState>): TestConnectionUiState {
    return state.value
}

private fun gradientFlagTwelve(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientActivationState(state: State<ActivationUiState>): ActivationUiState {
    return state.value
}

private fun gradientFlagFourteen(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientStringFifteen(state: State<String>): String {
    return state.value
}

private fun gradientFlagSixteen(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientFlagSeventeen(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientFlagTwenty(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientStatusTwentyOne(state: State<Status>): Status {
    return state.value
}

private fun mainScreenTime(state: State<LocalTime>): LocalTime {
    return state.value
}

private fun mainScreenFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun roomAttributesFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun roomAttributesResource(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun roomAttributesFeatures(state: State<List<String>>): List<String> {
    return state.value
}

private fun mainContentFlagOne(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagTwo(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagThree(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentResourceFour(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun mainContentResourceFive(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun mainContentMeetings(state: State<List<UserMeetingsResource>>): List<UserMeetingsResource> {
    return state.value
}

private fun mainContentFlagSeven(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagEight(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagNine(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentCreateState(state: State<CreateEditMeetingUiState>): CreateEditMeetingUiState {
    return state.value
}

private fun mainContentString(state: State<String>): String {
    return state.value
}

private fun mainContentFlagTwentySeven(state: State<Boolean>): Boolean {
    return state.value
}

private fun timeRemainingMillis(state: State<Long>): Long {
    return state.value
}

private fun meetingScheduleResourceFirst(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun meetingScheduleResourceSecond(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun meetingNextFlagFirst(state: State<Boolean>): Boolean {
    return state.value
}

private fun meetingNextFlagSecond(state: State<Boolean>): Boolean {
    return state.value
}

private fun bottomBarString(state: State<String>): String {
    return state.value
}

private fun bottomBarFlagFirst(state: State<Boolean>): Boolean {
    return state.value
}

private fun bottomBarFlagSecond(state: State<Boolean>): Boolean {
    return state.value
}

private fun bottomBarFlagThird(state: State<Boolean>): Boolean {
    return state.value
}

// Content builders used by MainContent for the main area: the current-meeting
// title, the edit icon, the stop button, the time circle, the schedule block
// and the new-meeting notice.

@Composable
private fun CurrentMeetingTitle(modifier: Modifier) {
    // Heading for the current-meeting slot of StatusIndicator. It uses the same modifier the
    // indicator was given.
    Text(
        text = stringResource(TranslationR.string.current_meeting),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 32.lsp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Nothing is shown unless both flags are true; MainContent passes canAddNewMeeting and
 * isCalendarWriteable for them. A click sends the room id and the current meeting's id to the
 * booking callback with a null subject. Here the Long carries a meeting id, whereas the bottom bar
 * passes the current time in that position.
 */
@Composable
private fun EditMeetingIcon(
    onBookingClick: (String, Long, String?) -> Unit,
    roomUiState: RoomUiState,
    currentMeeting: State<UserMeetingsResource?>,
    showMeetingActions: State<Boolean>,
    isInteractive: State<Boolean>,
) {
    if (showMeetingActions.value && isInteractive.value) {
        val meeting = currentMeeting.value
        // Only a started meeting (status 0) that may be modified can be edited
        if (meeting != null && meeting.status == 0 && currentMeeting.value?.canBeModified == true) {
            Box(
                modifier = Modifier.clickable {
                    val roomId = (roomUiState as RoomUiState.Success).room.id.toString()
                    onBookingClick(roomId, currentMeeting.value!!.id, null)
                },
            ) {
                Icon(
                    painter = painterResource(R.drawable.edit2_icon_48),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

/**
 * Hidden when showStopButton is false. When shown, the button is enabled only for a meeting with
 * status 0 and dims its label to half alpha otherwise. The click passes the meeting read at click
 * time, which may be null.
 */
@Composable
private fun StopMeetingButton(
    showStopButton: Boolean,
    viewModel: MainScreenViewModel,
    currentMeeting: State<UserMeetingsResource?>,
) {
    if (showStopButton) {
        val meeting = currentMeeting.value
        NiaButton(
            onClick = { viewModel.onStopMeetingClick(currentMeeting.value) },
            enabled = meeting != null && meeting.status == 0,
        ) {
            val activeMeeting = currentMeeting.value
            Text(
                text = stringResource(TranslationR.string.stop_meeting),
                color = if (activeMeeting != null && activeMeeting.status == 0) {
                    MaterialTheme.colorScheme.background
                } else {
                    MaterialTheme.colorScheme.background.copy(alpha = 0.5f)
                },
                fontSize = 16.lsp,
            )
        }
    }
}

/**
 * isActive receives isPhone from MainContent, so only a non-compact phone gets the small 180 dp
 * circle. Every other case uses 229 in the ldp unit.
 */
@Composable
private fun MeetingTimeRemaining(
    isCompact: Boolean,
    isActive: Boolean,
    startPadding: Dp,
    viewModel: MainScreenViewModel,
    showTimeRemaining: State<Boolean>,
) {
    if (showTimeRemaining.value) {
        TimeRemainingCircle(
            !isCompact && isActive,
            Modifier.padding(start = startPadding),
            viewModel,
        )
    }
}

/**
 * Overload taking State arguments; it shows ScheduleOnMain only when showSchedule is true.
 * MainContent passes the view model's actual list as meetings and showMeetingNameWithSubject as
 * scheduleFlag. All values are read when this composes.
 */
@Composable
private fun MeetingSchedule(
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    viewModel: MainScreenViewModel,
    showSchedule: State<Boolean>,
    nextMeeting: State<UserMeetingsResource?>,
    currentMeeting: State<UserMeetingsResource?>,
    meetings: State<List<UserMeetingsResource>>,
    scheduleFlag: State<Boolean>,
) {
    if (showSchedule.value) {
        ScheduleOnMain(
            roomUiState,
            meetingsUiState,
            nextMeeting.value,
            currentMeeting.value,
            meetings.value,
            scheduleFlag.value,
            viewModel.utils,
            Modifier.padding(end = 16.ldp),
        )
    }
}

/**
 * Needs a loaded room and both flags, which MainContent fills with canAddNewMeeting and
 * isCalendarWriteable; otherwise nothing is composed.
 */
@Composable
private fun NewMeetingNotice(
    roomUiState: RoomUiState,
    onBookingClick: (String, Long, String?) -> Unit,
    showMeetingActions: State<Boolean>,
    isInteractive: State<Boolean>,
) {
    if (roomUiState is RoomUiState.Success) {
        if (showMeetingActions.value && isInteractive.value) {
            NewMeetingNotification(
                stringResource(TranslationR.string.new_meeting_now),
                roomUiState,
                onBookingClick,
                Modifier,
            )
        }
    }
}

/**
 * Draws four grey rings and, on the middle two, white arcs that start at 12 o'clock and sweep
 * clockwise by the remaining time, with the minutes shown in the centre.
 */
@Composable
fun TimeRemainingCircle(
    isSmall: Boolean = false,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel
) {
    // Example: 15 minutes left gives a 90 degree arc. A value of 0, or of 60 and above, lies
    // outside 1..59 and draws a full circle.
    val remainingMinutes by viewModel.remainingMinutes.collectAsStateWithLifecycle()
    // Six degrees per minute during the last hour, a full circle otherwise
    val sweepAngle = if (remainingMinutes in 1L..59L) remainingMinutes * 6f else 360f
    val colorGrey = Color(0x33FFFFFF)
    val strokeWidth: Float
    val mColor = colorGrey
    // The stroke is 4 in the ldp unit converted to pixels. It and the sweep are the keys of the
    // remembered draw lambda, so that lambda is rebuilt only when one of them changes.
    strokeWidth = LocalDensity.current.run {
        4.ldp.toPx()
    }
    val size = if (isSmall) 180.dp else 229.ldp

    val data: DrawScope.() -> Unit = remember(strokeWidth, sweepAngle) {
        {
            // The list has four entries, so four rings are drawn. Ring i has a radius of half the
            // smaller side, minus i strokes, minus half a stroke, which keeps each stroke just
            // inside the previous one. For a 200 px canvas with 4 px strokes the radii are 98, 94,
            // 90 and 86.
            val strokeColors = listOf(mColor, mColor, mColor, mColor)
            for (i in strokeColors.indices) {
                val radius = this.size.minDimension / 2 - strokeWidth * i - strokeWidth / 2
                drawCircle(
                    color = strokeColors[i], radius = radius,
                    style = Stroke(width = strokeWidth)
                )
            }
            // Indices run from 1 to size minus 2, here 1 and 2, so in that example the arcs lie on
            // the 94 and 90 px rings and the outer and inner rings stay plain grey. startAngle -90
            // is the top, because Compose measures angles from 3 o'clock, growing clockwise.
            for (i in 1..strokeColors.size - 2) {
                val radius = this.size.minDimension / 2 - strokeWidth * i - strokeWidth / 2
                drawArc(
                    color = Color.White,
                    startAngle = -90f,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = center - Offset(x = radius, y = radius),
                    size = Size(width = radius * 2, height = radius * 2),
                    style = Stroke(width = strokeWidth)
                )
            }
        }
    }

    // aspectRatio(1f) after size keeps the box square, so the rings stay circular.
    Box(
        modifier = modifier
            .size(size)
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize gives the canvas the box's size without taking part in measuring it; the
        // text column is drawn on top.
        Canvas(onDraw = data, modifier = Modifier.matchParentSize())

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StatusTimeLeft(
                isSmall = isSmall,
                remainingMinutes = remainingMinutes
            )
        }
    }
}
