/*
 * Shows a grid of meeting rooms, each coloured by whether it is free, taken or about to change.
 * MultiRoute hands off to MultiScreenShared, which collects the view model's room list, sync
 * status and minute tick, starts syncing and locks the screen. MultiScreen then picks a layout
 * from the reception flag, a logo preference and the window width. The rooms function shows either
 * a loading wheel or RoomsGrid, which asks viewModel.meetingsState for each room and draws a
 * SingleRoom or SyncingRoom tile. One view model instance is passed down the whole chain, and
 * preferences are read through its utils; the preview functions feed fixed UI states into
 * MultiScreen.
 */
package com.zalvomex.feature.multi

import android.Manifest
import android.content.res.Configuration
import android.os.Build
import androidx.activity.compose.ReportDrawnWhen
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tracing.trace
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.designsystem.ConnectedState
import com.zalvomex.core.designsystem.getHalfSpace
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.designsystem.component.DynamicAsyncImage
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaGradientBackground
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.scrollbar.DecorativeScrollbar
import com.zalvomex.core.designsystem.component.scrollbar.scrollbarState
import com.zalvomex.core.designsystem.theme.GradientColors
import com.zalvomex.core.designsystem.theme.NiaTheme
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomWithMeetings
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.core.ui.DevicePreviews
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.core.ui.TrackScrollJank
import com.zalvomex.core.ui.UserMeetingsResourcePreviewParameterProvider
import com.zalvomex.feature.loopmeeting.ui.StatusIndicator
import com.zalvomex.feature.loopmeeting.ui.StatusTimeLeft
import com.zalvomex.core.common.R as CommonR
import com.zalvomex.feature.translation.loopmeeting.R as TranslationR

/**
 * Navigation entry point that forwards its callbacks, window size class and modifier to
 * MultiScreenShared.
 */
@Composable
fun MultiRoute(
    windowSizeClass: WindowSizeClass,
    onRoomClick: (someLiveMeetings: String) -> Unit,
    onBackClick: () -> Unit,
    onAbout: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MultiScreenViewModel = hiltViewModel()
) {
    // Arguments are passed by position, so their order must match MultiScreenShared's first five
    // parameters; the viewModel parameter is not passed, so MultiScreenShared uses its own
    // hiltViewModel() default.
    MultiScreenShared(
        windowSizeClass,
        onRoomClick,
        onBackClick,
        onAbout,
        modifier,
    )
}

/**
 * Turns view model flows into Compose state, runs the one-time sync and lock effect, and passes
 * the collected values plus this view model into the stateless-style MultiScreen.
 */
@Composable
fun MultiScreenShared(
    windowSizeClass: WindowSizeClass,
    onRoomClick: (someLiveMeetings: String) -> Unit,
    onBackClick: () -> Unit,
    onAbout: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MultiScreenViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so collection pauses while the lifecycle is below
    // STARTED and the last value is kept.
    val multiRoomUiState by viewModel.multiRoomUiState.collectAsStateWithLifecycle()
    val syncStatus by viewModel.isSyncing.collectAsStateWithLifecycle()
    // Seeding with the current wall-clock time means MultiScreen gets a non-null tick on the very
    // first frame, before the flow emits.
    val minuteTickState by viewModel.minuteTickFlow.collectAsStateWithLifecycle(initialValue = System.currentTimeMillis())

    val context = LocalContext.current

    // Start syncing and lock the device screen once while this screen is shown.
    DisposableEffect(Unit) {
        viewModel.startSync()
        viewModel.lockDeviceUseCase.lockScreen(context)

        // Nothing is undone when the effect leaves composition, so sync and the screen lock stay
        // as the calls above left them.
        onDispose {
        }
    }

    // Only the Syncing status counts; any other Status value is treated as not syncing.
    val isSyncing = syncStatus is Status.Syncing

    MultiScreen(
        windowSizeClass = windowSizeClass,
        isSyncing = isSyncing,
        multiRoomUiState = multiRoomUiState,
        minuteTickState = minuteTickState,
        onRoomClick = onRoomClick,
        onBackClick = onBackClick,
        onAbout = onAbout,
        modifier = modifier,
        viewModel = viewModel
    )
}

/**
 * Lays out the grid and, depending on reception mode, logo preference and width, either an
 * overlaid connection indicator, a logo row with indicator, or a back-button bar.
 */
@Composable
fun MultiScreen(
    windowSizeClass: WindowSizeClass,
    isSyncing: Boolean,
    multiRoomUiState: MultiRoomUiState,
    minuteTickState: Long? = null,
    onRoomClick: (someLiveMeetings: String) -> Unit,
    onBackClick: () -> Unit,
    onAbout: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MultiScreenViewModel = hiltViewModel(),
) {

    // LoadFailed and NotShown count as not loading here, even though rooms shows the same wheel
    // for them.
    val loading = multiRoomUiState is MultiRoomUiState.Loading

    // Compact width always gives a single column; otherwise the stored column count is used,
    // default 3. coerceAtLeast(1) keeps GridCells.Fixed valid, for example a stored 0 or -2
    // becomes 1.
    val columns2 = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 1 else
        viewModel.utils.preferences().getInt("no.loopmeeting.multi_room_size", 3).coerceAtLeast(1)

    // Reports the activity fully drawn only once syncing has stopped and the UI state is no longer
    // Loading.
    ReportDrawnWhen {
        !isSyncing && !loading
    }

    // Shared height for the bottom row, the overlaid indicator and the back bar.
    val mdp = getLdp(120)

    val compact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

    // Drives the connected flag of both ConnectedState placements below.
    val showIndicator by viewModel.isConnected.collectAsStateWithLifecycle()

    val isReception by viewModel.settingsUseCase.isReception.collectAsStateWithLifecycle()
    // Read directly from preferences during composition, so a change is only seen when this
    // function recomposes for another reason.
    val mrsl = viewModel.utils.preferences()
        .getBoolean("no.loopmeeting.multi_room_show_logo", true)

    val context = LocalContext.current
    // Resolved as ARGB ints from resources and wrapped in Color when passed to ConnectedState.
    val colorFree = ContextCompat.getColor(context, CommonR.color.colorFree)
    val colorReserved = ContextCompat.getColor(context, CommonR.color.colorReserved)

    // Box lets the first branch draw the indicator on top of a grid that fills the whole screen.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Reception without logo: the grid takes the full box and the indicator floats at the
        // bottom end. For example, isReception true and mrsl false lands here; isReception false
        // always goes to the Column branch.
        if (isReception && mrsl.not()) {
            rooms(
                modifier = Modifier.fillMaxSize(),
                multiRoomUiState = multiRoomUiState,
                minuteTickState = minuteTickState,
                onRoomClicked = { onRoomClick(it) },
                columns = columns2,
                viewModel = viewModel
            )

            // Aligned to BottomEnd inside the Box, so it overlaps the grid's lower right corner
            // rather than taking its own row.
            ConnectedState(
                modifier = Modifier
                    .height(mdp).align(Alignment.BottomEnd),
                iconRes = R.drawable.icon_about_24_normal,
                connected = showIndicator,
                onClick = onAbout,
                color1 = Color(colorFree),
                color2 = Color(colorReserved),
                color3 = Color.White
            )
        } else {
            // Vertical stack where the grid gets the remaining height through weight and an
            // optional fixed-height row sits beneath it.
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // weight(1f) makes the grid shrink to leave exactly mdp of height for the bottom
                // row when one is shown.
                rooms(
                    modifier = Modifier.weight(1f),
                    multiRoomUiState = multiRoomUiState,
                    minuteTickState = minuteTickState,
                    onRoomClicked = { onRoomClick(it) },
                    columns = columns2,
                    viewModel = viewModel
                )

                // Reception mode with logo: show the logo in the bottom bar.
                if (isReception && mrsl) {
                    // The logo box takes all width left over after ConnectedState, which keeps its
                    // natural size at the row's end.
                    Row(
                        modifier = Modifier
                            .height(mdp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // BoxWithConstraints supplies maxWidth and maxHeight so the logo is sized
                        // to exactly the space left in the row.
                        BoxWithConstraints(modifier = Modifier.weight(1f)) {
                            val lurl = viewModel.utils.preferences()
                                .getString("no.loopmeeting.logo_url", null)
                            // With no stored logo URL the weighted box stays empty but still
                            // pushes ConnectedState to the right edge.
                            if (lurl != null)
                                DynamicAsyncImage(
                                    imageUrl = lurl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(getLdp(8))
                                        .height(maxHeight).width(maxWidth)
                                )
                        }

                        // Unlike the overlaid variant, this one passes Color.Gray as its third
                        // colour and no height modifier.
                        ConnectedState(
                            modifier = Modifier,
                            iconRes = R.drawable.icon_about_24_normal,
                            connected = showIndicator,
                            onClick = onAbout,
                            color1 = Color(colorFree),
                            color2 = Color(colorReserved),
                            color3 = Color.Gray
                        )
                    }

                } else {
                    // Non-reception mode shows a back bar only on wider screens; on Compact width
                    // the grid alone fills the column.
                    if (!compact) {
                        BottomBar(
                            modifier = Modifier.height(mdp).fillMaxWidth(),
                            onBackClick = onBackClick
                        )
                    }
                }
            }
        }
    }

    // Logs the screen view under the name Multi on every layout branch.
    TrackScreenViewEvent(screenName = "Multi")
}

/**
 * Maps the UI state to content: every state other than Shown displays a centred loading wheel, and
 * Shown displays the room grid with the given modifier.
 */
@Composable
fun rooms(
    modifier: Modifier = Modifier,
    multiRoomUiState: MultiRoomUiState,
    minuteTickState: Long? = null,
    onRoomClicked: (someLiveMeetings: String) -> Unit,
    columns: Int,
    viewModel: MultiScreenViewModel
) {

    // The when is exhaustive over the four listed states, so adding a state to MultiRoomUiState
    // forces a branch here.
    when (multiRoomUiState) {
        MultiRoomUiState.Loading,
        MultiRoomUiState.LoadFailed,
        MultiRoomUiState.NotShown -> Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            NiaLoadingWheel(
                contentDesc = "",
                modifier = Modifier.align(Alignment.Center)
            )
        }

        is MultiRoomUiState.Shown -> {
            // Extra bottom padding keeps the last grid row clear of whatever is drawn beneath it.
            RoomsGrid(
                roomsUiState = multiRoomUiState,
                onRoomClicked = onRoomClicked,
                minuteTickState = minuteTickState,
                modifier = modifier.padding(bottom = getLdp(8)),
                columns = columns,
                utils = viewModel.utils,
                viewModel = viewModel
            )
        }
    }
}

/**
 * Bottom row holding a single outlined back button aligned to the start and vertically centred.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
) {

    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        // The button label is a translated string; the arrow icon has no content description
        // because the text already names the action.
        NiaBottomOutlinedButton(
            text = { Text(text = stringResource(id = TranslationR.string.back)) },
            icon = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            onClick = onBackClick,
            modifier = Modifier.padding(start = getLdp(8))
        )
    }
}

/**
 * Draws the Shown room list as a fixed-column grid with a horizontal decorative scrollbar. Each
 * cell's content depends on the meeting state the view model computes for that room.
 */
@Composable
private fun RoomsGrid(
    roomsUiState: MultiRoomUiState.Shown,
    onRoomClicked: (someLiveMeetings: String) -> Unit,
    minuteTickState: Long? = null,
    modifier: Modifier = Modifier,
    columns: Int,
    utils: IUtils,
    viewModel: MultiScreenViewModel
) {
    // Wraps the grid's composition in a trace section named roomSelection for performance tooling.
    trace("roomSelection") {
        val state = rememberLazyGridState()

        val context = LocalContext.current
        // Orientation is read from the current configuration and only affects the tile scale
        // below.
        val orientation = context.resources.configuration.orientation
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT

        // Start of today, used as the reference time for every room.
        val baseDate = utils.makeTodayDateFromHourAndMinute(0, 0).time

        // Collected again here instead of being passed in, so the grid reacts to the reception
        // flag on its own.
        val isReception by viewModel.settingsUseCase.isReception.collectAsStateWithLifecycle()

        // Reports scroll jank for this grid state under the same name as the test tag.
        TrackScrollJank(scrollableState = state, stateName = "forYou:roomSelection")

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

            // Two-unit padding and spacing give thin gutters between tiles; GridCells.Fixed splits
            // the width evenly across the columns count.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier.testTag("forYou:roomSelection"),
                state = state,
                contentPadding = PaddingValues(getLdp(2)),
                verticalArrangement = Arrangement.spacedBy(getLdp(2)),
                horizontalArrangement = Arrangement.spacedBy(getLdp(2))
            ) {
                // With null keys items are identified by position, so reordering rooms in
                // non-reception mode moves item state with the slot, not with the room.
                items(
                    items = roomsUiState.rooms,
                    // Stable item keys are only used in reception mode.
                    key = if (isReception) { room: RoomWithMeetings -> room.room.id } else null,
                ) { roomWithMeetings ->
                    val roomName = roomWithMeetings.room.name ?: "NoName"
                    // Computed for every item each time it composes, from the room, the
                    // start-of-day baseDate and the latest minute tick; anything but Success shows
                    // the syncing tile.
                    when (val meetingsState = viewModel.meetingsState(roomWithMeetings, baseDate, minuteTickState)) {
                        is MeetingsUiState.Success -> SingleRoom(
                            name = roomName,
                            roomId = roomWithMeetings.room.id.toString(),
                            onClick = onRoomClicked,
                            viewModel = viewModel,
                            meetingsState = meetingsState,
                            scale = if (isPortrait || columns <= 3) 1f else 3f / columns,
                        )

                        else -> SyncingRoom(name = roomName)
                    }
                }
            }
            // Horizontal scrollbar pinned to the bottom of the grid area, sized from the total
            // room count.
            state.DecorativeScrollbar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getLdp(12))
                    .align(Alignment.BottomStart),
                state = state.scrollbarState(itemsAvailable = roomsUiState.rooms.size),
                orientation = Orientation.Horizontal,
            )
        }
    }
}

/**
 * Clickable room tile whose gradient shows the room's status and whose text shows room name,
 * meeting status and time left, all scaled by scale.
 */
@Composable
internal fun SingleRoom(
    name: String,
    roomId: String,
    onClick: (String) -> Unit,
    viewModel: MultiScreenViewModel,
    meetingsState: MeetingsUiState.Success,
    scale: Float = 1.0f
) {
    trace("SingleRoom") {
        val context = LocalContext.current
        // Clicking reports this tile's roomId string to the callback; the minimum height keeps
        // tiles aligned in a row.
        Surface(
            onClick = { onClick(roomId) },
            modifier = Modifier
                .heightIn(min = getLdp(225)),
            shape = RoundedCornerShape(CornerSize(getLdp(1))),
            color = MaterialTheme.colorScheme.surface,
        ) {

            // Three status colours are resolved from resources; only one pair is used depending on
            // the state below.
            val colorFree = ContextCompat.getColor(context, CommonR.color.colorFree)
            val colorReserved = ContextCompat.getColor(context, CommonR.color.colorReserved)
            val colorReleaseSoon = ContextCompat.getColor(context, CommonR.color.colorReleasedSoon)
            var color1 = Color(0xFF414E41)
            var color2 = Color(colorFree)
            val showSubject by viewModel.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
            val showMeetingName by viewModel.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()

            // Warning takes precedence over occupied: for example, a current meeting with endSoon
            // true gets the release-soon colours, not the reserved ones; with no warning and no
            // current meeting the default free colours stay.
            run {
                val mustWarn = meetingsState.nextSoon || meetingsState.endSoon
                if (mustWarn) {
                    color1 = Color(0xFF726835)
                    color2 = Color(colorReleaseSoon)
                } else
                if (meetingsState.current != null) {
                    color1 = Color(0xFF524242)
                    color2 = Color(colorReserved)
                }
            }

            // color1 fills the top and color2 the bottom, so the status colour chosen above drives
            // the gradient.
            NiaGradientBackground(
                gradientColors = GradientColors(
                    topColor = color1,
                    bottomColor = color2
                )
            ) {
                Column(modifier = Modifier) {
                    // Font size follows the tile scale, e.g. scale 0.5 gives getLsp(15.5); long
                    // names are cut to one line with an ellipsis.
                    Text(
                        text = name, modifier = Modifier
                            .padding(getNormalSpace()),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = getLsp(31 * scale),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // With a current meeting the indicator is limited to one line; with none, the
                    // default line count is kept and a time formatter from utils is supplied.
                    if (meetingsState.current != null) {
                        StatusIndicator(
                            isPortrait = false, currentMeeting = meetingsState.current, nextMeeting = meetingsState.next,
                            showSubject = showSubject, showMeetingNameWithSubject = showMeetingName,
                            scale = scale * 0.6F, utils = viewModel.utils,
                            maxLines = 1
                        )
                    } else {
                        StatusIndicator(
                            isPortrait = false,
                            currentMeeting = meetingsState.current,
                            nextMeeting = meetingsState.next,
                            showSubject = showSubject,
                            showMeetingNameWithSubject = showMeetingName,
                            scale = scale * 0.6F,
                            utils = viewModel.utils,
                            formater = viewModel.utils::formatTimeFrmt
                        )
                    }

                    Row(
                        modifier = Modifier.padding(start = getNormalSpace()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Remaining minutes come straight from the meetings state and are drawn at
                        // the same 0.6 factor as the indicator.
                        StatusTimeLeft(
                            isSmall = true,
                            remainingMinutes = meetingsState.remainingMinutes,
                            scale = scale * .60f
                        )
                    }
                }
            }
        }
    }
}

/**
 * Placeholder tile for rooms whose meeting state is not yet Success; it has no click handler and
 * uses fixed sizes that ignore the grid's scale.
 */
@Composable
internal fun SyncingRoom(name: String) {
    trace("SyncingRoom") {
        Surface(
            modifier = Modifier.heightIn(min = getLdp(225)),
            shape = RoundedCornerShape(CornerSize(getLdp(1))),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(modifier = Modifier.padding(getNormalSpace())) {
                Text(text = name, color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(31), fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(getHalfSpace()))
                Text(text = stringResource(id = TranslationR.string.synchronizing), modifier = Modifier, color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(26), fontWeight = FontWeight.ExtraLight)
                Spacer(modifier = Modifier.height(getHalfSpace()))
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // A full day (in minutes) is shown while the room is syncing.
                    StatusTimeLeft(
                        isSmall = true,
                        remainingMinutes = 24 * 60,
                        scale = .6f,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        }
    }
}

/**
 * Small room image with a bundled placeholder painter, padded by 10 and sized to 32 layout units.
 */
@Composable
fun roomIcon(imageUrl: String, modifier: Modifier = Modifier) {
    val placeholder = painterResource(id = R.drawable.feature_foryou_ic_icon_placeholder)

    DynamicAsyncImage(
        imageUrl = imageUrl,
        contentDescription = null,
        modifier = modifier.padding(getLdp(10)).size(getLdp(32)),
        placeholder = placeholder
    )
}

/**
 * Asks for the notification permission once per permission state, only on devices where that
 * permission exists and outside previews.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun NotificationPermissionEffect() {
    // Previews have no activity to request permissions from, so the effect stops here.
    if (LocalInspectionMode.current) {
        // Skip permissions check in preview mode.
        return
    }
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices return early.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        // Permission does not exist before TIRAMISU.
        return
    }

    val notificationsPermissionState =
        rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    // Keyed on the state object, so the check runs once per remembered state rather than on every
    // recomposition.
    LaunchedEffect(notificationsPermissionState) {
        val status = notificationsPermissionState.status
        // Requests only when denied without a rationale flag. That covers the first ask, but a
        // user who has already declined once gets rationale true and is not prompted again here.
        if (status is PermissionStatus.Denied && !status.shouldShowRationale) {
            notificationsPermissionState.launchPermissionRequest()
        }
    }
}

/**
 * Preview of an expanded-width screen with NotShown state, which shows the loading wheel; the
 * preview parameter list is unused.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@DevicePreviews
@Composable
fun MultiScreenPopulatedFeed(
    @PreviewParameter(UserMeetingsResourcePreviewParameterProvider::class)
    userMeetingsResources: List<UserMeetingsResource>,
) {
    // 1200 by 800 dp counts as Expanded width, so the column count comes from preferences and the
    // compact single-column path is not used.
    BoxWithConstraints {
        NiaTheme {
            MultiScreen(
                windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.dp, 800.dp)),
                isSyncing = false,
                multiRoomUiState = MultiRoomUiState.NotShown,
                onRoomClick = {},
                onBackClick = {},
                onAbout = {}
            )
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@DevicePreviews
@Composable
fun MultiScreenOfflinePopulatedFeed(
    @PreviewParameter(UserMeetingsResourcePreviewParameterProvider::class)
    userMeetingsResources: List<UserMeetingsResource>,
) {
    BoxWithConstraints {
        NiaTheme {
            MultiScreen(
                windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.dp, 800.dp)),
                isSyncing = false,
                multiRoomUiState = MultiRoomUiState.LoadFailed,
                onRoomClick = {},
                onBackClick = {},
                onAbout = {}
            )
        }
    }
}

/**
 * Preview with real room data: rooms are deduplicated by id, and each unique room is paired with
 * the entire resource list.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@DevicePreviews
@Composable
fun MultiScreenroomSelection(
    @PreviewParameter(UserMeetingsResourcePreviewParameterProvider::class)
    userMeetingsResources: List<UserMeetingsResource>,
) {
    BoxWithConstraints {
        NiaTheme {
            // distinctBy keeps the first resource for each room id, so three resources across two
            // rooms yield two grid tiles.
            MultiScreen(
                windowSizeClass = WindowSizeClass.calculateFromSize(
                    DpSize(
                        1200.dp,
                        800.dp
                    )
                ),

                isSyncing = false,
                multiRoomUiState = MultiRoomUiState.Shown(
                    rooms = userMeetingsResources.map { it.room }
                        .distinctBy { it?.id }
                        .map { RoomWithMeetings(it!!, userMeetingsResources) }

                ),
                onRoomClick = {},
                onBackClick = {},
                onAbout = {}
            )

        }
    }
}

/**
 * Preview of the Loading state with syncing off, showing the centred wheel.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@DevicePreviews
@Composable
fun MultiScreenLoading() {
    BoxWithConstraints {
        NiaTheme {
            MultiScreen(
                windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.dp, 800.dp)),
                isSyncing = false,
                multiRoomUiState = MultiRoomUiState.Loading,
                onRoomClick = {},
                onBackClick = {},
                onAbout = {}
            )
        }
    }
}

/**
 * Preview combining syncing and Loading; both flags keep ReportDrawnWhen from reporting.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@DevicePreviews
@Composable
fun MultiScreenPopulatedAndLoading(
    @PreviewParameter(UserMeetingsResourcePreviewParameterProvider::class)
    userMeetingsResources: List<UserMeetingsResource>,
) {

    BoxWithConstraints {
        NiaTheme {
            // With isSyncing true the grid area still shows only the loading wheel, because rooms
            // ignores the sync flag.
            MultiScreen(
                windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.dp, 800.dp)),
                isSyncing = true,
                multiRoomUiState = MultiRoomUiState.Loading,
                onRoomClick = {},
                onBackClick = {},
                onAbout = {}
            )
        }
    }
}
