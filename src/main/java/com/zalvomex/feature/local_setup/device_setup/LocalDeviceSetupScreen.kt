/*
 * Builds the local device setup screen: a route takes a view model from Hilt and hands the
 * navigation callbacks and the finish action to a screen composable. The screen stacks a top bar,
 * a scrolling settings form with a hand-drawn scroll thumb, and a bottom bar of navigation buttons
 * plus a save button. The form shows the view model's state and writes each edit straight back
 * through its setters. Save is enabled only while the view model reports unsaved changes. Route,
 * form and bottom bar each call hiltViewModel(), so under the same ViewModelStoreOwner they get
 * one shared view model. The window size class picks between compact and larger sizes and decides
 * whether the new-meeting switch appears.
 */
package com.zalvomex.feature.local_setup.device_setup

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.material3.TextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Button
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.normalSpace
import java.util.concurrent.TimeUnit
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zalvomex.Language
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.feature.settings.localsetup.device_setup.R as DeviceSetupR
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.feature.settings.localsetup.device_setup.R.string
import androidx.compose.runtime.State
import com.zalvomex.core.domain.UpdateUiState

// Route composable that obtains the device setup view model and passes its actions on to the screen.

@Composable
internal fun LocalSetupDeviceSetupRoute(
    windowSizeClass: WindowSizeClass,
    onPasswordSetup: () -> Unit,
    onMultiRoomSetup: () -> Unit,
    onServerSetupClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier : Modifier = Modifier,
    viewModel: LocalSetupDeviceSetupViewModel = hiltViewModel()

){
    // Only onFinishClick comes from the view model; the back and section-navigation callbacks are
    // passed through from the caller unchanged.
    LocalSetupDeviceSetupScreen(
        windowSizeClass = windowSizeClass,
        onBackClick = onBackClick,
        onPasswordSetup = onPasswordSetup,
        onMultiRoomSetup = onMultiRoomSetup,
        onServerSetupClick = onServerSetupClick,
        onFinishClick = viewModel::onFinishClick
    )

}

/**
 * Gives the form all the height left between the top bar and the bottom bar, and draws a scroll
 * thumb from sizes measured after layout.
 */
@Composable
private fun LocalSetupDeviceSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onPasswordSetup: () -> Unit,
    onMultiRoomSetup: () -> Unit,
    onServerSetupClick: () -> Unit,
    onFinishClick: () -> Unit
) {
    // The two size classes are used separately below, so compactLayout, the compact-width flag and
    // the expanded-width flag can each differ for one window.
    val widthClass = windowSizeClass.widthSizeClass
    val heightClass = windowSizeClass.heightSizeClass

    // Compact layout if either width or height is compact
    val compactLayout = widthClass == WindowWidthSizeClass.Compact ||
            heightClass == WindowHeightSizeClass.Compact

    // The compact-width flag is only used by the form; the expanded-width flag becomes
    // isTabletLandscape in the bottom bar, which shows the new-meeting switch.
    val isCompactWidth = widthClass == WindowWidthSizeClass.Compact
    val isExpandedWidth = widthClass == WindowWidthSizeClass.Expanded

    // The bottom bar's height is 48 dp when either the width or the height is compact.
    val headerHeight = if (compactLayout) 48.dp else 120.ldp
    // Spacing handed to TopBar.
    val space = normalSpace
    // One scroll state is shared by the form's verticalScroll and the thumb offset, so the thumb
    // follows the form's scroll position in pixels.
    val scrollState = rememberScrollState()

    // Layout state
    var viewportSize by remember { mutableStateOf(0f) }
    // Both sizes are in pixels and are written by onGloballyPositioned after layout, so on the
    // first frame they are 0 and no thumb is drawn; each write triggers another recomposition with
    // the measured values.
    var contentSize by remember { mutableStateOf(0f) }

    // Converts the measured pixel values back to dp for the thumb's height and offset.
    val density = LocalDensity.current

    // The top and bottom bars take their own heights, and weight(1f) on the middle Box gives it
    // whatever height remains.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top App Bar
        TopBar(
            stringResource(R.string.device_setup),
            space,
            Modifier.fillMaxWidth()
        )

        // Main Content Area with Scrollbar
        Box(
            modifier = Modifier
                .weight(1f)
                .onGloballyPositioned { coords ->
                    viewportSize = coords.size.height.toFloat()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // onGloballyPositioned sits after verticalScroll, so it reports the full height of the
            // form, not just the visible part; that is what the thumb math needs as contentSize.
            Settings(
                compactLayout = compactLayout,
                isCompactWidth = isCompactWidth,
                isExpandedWidth = isExpandedWidth,
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .onGloballyPositioned { coords ->
                        contentSize = coords.size.height.toFloat()
                    },
                onBackClick = onBackClick
            )

            // Vertical Scrollbar indicator
            val trackHeight = if (contentSize > viewportSize) viewportSize / 20f else 0f
            // Maps the scroll position in the form to a position in the viewport. Example:
            // viewport 1000 px, content 2500 px, scrolled 750 px gives a 50 px thumb offset by
            // (750 / 2500) × 1000 = 300 px.
            val thumbOffset = (scrollState.value / contentSize) * viewportSize

            // The thumb is drawn only when the content is taller than the viewport, which also
            // covers the first frame when both sizes are still 0.
            if (trackHeight > 0f) {
                // The thumb is aligned to the top, so its offset counts from the top of the
                // viewport.
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .height(with(density) { trackHeight.toDp() })
                        .width(8.ldp)
                        .offset(
                            x = 0.dp,
                            y = with(density) { thumbOffset.toDp() }
                        )
                        .background(Color.Gray)
                )
            }
        }

        // Bottom Navigation Bar
        BottomBar(
            modifier = Modifier
                .height(headerHeight)
                .fillMaxWidth(),
            isTabletLandscape = isExpandedWidth,
            onBackClick = onBackClick,
            onPasswordSetup = onPasswordSetup,
            onMultiRoomSetup = onMultiRoomSetup,
            onServerSetupClick = onServerSetupClick,
            onFinishClick = onFinishClick
        )
    }
}

/**
 * Matches a timeout in seconds against fixed values: 300, 600, 900, 1200, 1800 and 2700 seconds
 * map to their minute labels, so 900L gives the 15-minute label. Any other value, including 0 or a
 * negative number, shows the disabled label. The form uses it for the current timeout and for each
 * choice button.
 */
private fun Long.toDisplayString(context: Context): String = when (this) {
    TimeUnit.MINUTES.toSeconds(5) -> context.getString(R.string.timeout_5mins)
    TimeUnit.MINUTES.toSeconds(10) -> context.getString(R.string.timeout_10mins)
    TimeUnit.MINUTES.toSeconds(15) -> context.getString(R.string.timeout_15mins)
    TimeUnit.MINUTES.toSeconds(20) -> context.getString(R.string.timeout_20mins)
    TimeUnit.MINUTES.toSeconds(30) -> context.getString(R.string.timeout_30mins)
    TimeUnit.MINUTES.toSeconds(45) -> context.getString(R.string.timeout_45mins)
    else -> context.getString(R.string.timeout_disabled)
}

// Left arrow button that shrinks the room size; only clickable and shown while the size is above 1.
@Composable
private fun SettingsBoxContent(
    isLandscape: Boolean,
    model: LocalSetupDeviceSetupViewModel,
    spinnerTypeState: MutableState<Int>
) {
    // The box keeps its size even when the arrow is hidden, so the room size number does not shift
    // when the size reaches 1. It is 48 dp when the caller passes true and 72 ldp otherwise.
    Box(
        modifier = Modifier
            .size(if (isLandscape) 48.dp else 72.ldp)
            .then(
                if (settingsCount(spinnerTypeState) > 1) Modifier.clickable { model.decRoomSize() }
                else Modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Same test as the click modifier, so the arrow is visible exactly when tapping it would
        // decrease the size.
        if (settingsCount(spinnerTypeState) > 1) {
            Icon(
                painter = painterResource(id = DeviceSetupR.drawable.arrow_left_active),
                contentDescription = null,
                modifier = Modifier
                    .width(if (isLandscape) 7.dp else 15.ldp)
                    .height(if (isLandscape) 9.dp else 18.ldp)
                    .align(Alignment.Center),
                tint = MaterialTheme.colorScheme.onBackground
            )
        }
    }
}

/**
 * Stores the chosen code first and then collapses the language spinner, so the spinner closes with
 * the new selection already set.
 */
private fun onLanguageSelected(model: LocalSetupDeviceSetupViewModel, language: Language) {
    model.setLanguageCode(language.code)
    model.expandLanguageSpinner(false)
}

/**
 * Reads the current value of a Long state holder; called during composition, the read makes the
 * caller recompose when the value changes.
 */
private fun readLongState(state: MutableState<Long>) = state.value

/**
 * Wraps the intent in the system chooser with the given title; the chosen activity's result comes
 * back as an ActivityResult through the launcher's registered callback.
 */
private fun launchChooser(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    intent: Intent,
    title: String
) {
    launcher.launch(Intent.createChooser(intent, title))
}

/**
 * Composable because stringResource needs the composition. 1 maps to the image label, 2 to the URL
 * label, and any other value, including 0, to the no-theme label.
 */
@Composable
private fun getThemeTypeLabel(type: Long) = when (type) {
    1L -> stringResource(R.string.theme_image)
    2L -> stringResource(R.string.ls_url)
    else -> stringResource(R.string.no_theme)
}

/**
 * As a RowScope extension it can use weight(1f), so each item takes an equal share of the row's
 * width. aspectRatio(2.5f) then sets the height, e.g. a 500 dp row with two items gives 250 × 100
 * dp cells.
 */
@Composable
fun RowScope.ResourceItem(
    modifier: Modifier = Modifier,
    label: String,
    iconId: Int,
    selected: Boolean
) {
    // Padding comes before background, so the colored area is inset 4 ldp inside each cell. A
    // selected item swaps background and foreground colors.
    Column(
        modifier = modifier
            .weight(1f)
            .aspectRatio(2.5f)
            .padding(4.ldp)
            .background(
                if (selected) MaterialTheme.colorScheme.onBackground
                else MaterialTheme.colorScheme.background
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as the icon's content description, so accessibility services read the
        // same text that is shown below it.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = label,
            modifier = Modifier.size(48.ldp),
            tint = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground
        )
        // The text takes the same inverted color rule as the icon, so it stays readable on the
        // selected background.
        Text(
            text = label,
            color = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground,
            fontSize = 12.lsp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Collects its own state from the view model: whether there are unsaved changes, which enables
 * Save, and the new-meeting flag for the optional switch.
 */
@Composable
fun BottomBar(
    isTabletLandscape: Boolean,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onPasswordSetup: () -> Unit,
    onMultiRoomSetup: () -> Unit,
    onServerSetupClick: () -> Unit,
    onFinishClick: () -> Unit,
    viewModel: LocalSetupDeviceSetupViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and the
    // last value stays shown until collection resumes.
    val stateHasSomethingToSave by
        viewModel.hasSomethingToSave.collectAsStateWithLifecycle()
    // The flag comes from the view model's settings use case, not from the view model itself, and
    // only feeds the switch drawn in tablet landscape.
    val stateMeetingButton by
        viewModel.settingsUseCase.canAddNewMeeting.collectAsStateWithLifecycle()

    // Buttons and weighted spacers alternate, and each spacer has weight 1, so the free width is
    // split evenly between the gaps.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Absolute.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the back button gets start padding, which keeps it off the left edge.
        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier.padding(
                start = 8.ldp
            ),
            leading = {
                Text(
                    text = stringResource(string.back_arrow),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.back_button_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        // Without the tablet-landscape button this spacer and the next one sit side by side, so
        // the gap between Back and the password button is twice as wide as the others.
        Spacer(modifier = Modifier.weight(1f))
        // Only shown when the window width is expanded.
        if (isTabletLandscape) {
            newMeetingButton(
                stateMeetingButton,
                viewModel
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // The password, multi-room and server buttons all use the same second-line string and
        // differ only in their first line and callback.
        NiaBottomOutlinedButton(
            onClick = onPasswordSetup,
            leading = {
                Text(
                    text = stringResource(string.device_setup_bottom_bar_password_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.device_setup_items_on_large_screens),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        // One equal share of the free width between the password and multi-room buttons.
        Spacer(modifier = Modifier.weight(1f))
        // Opens multi-room setup through the callback from the route.
        NiaBottomOutlinedButton(
            onClick = onMultiRoomSetup,
            leading = {
                Text(
                    text = stringResource(string.multi_room_setup_bottom_bar_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.device_setup_items_on_large_screens),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        // One equal share of the free width between the multi-room and server buttons.
        Spacer(modifier = Modifier.weight(1f))
        // Opens server setup through the callback from the route.
        NiaBottomOutlinedButton(
            onClick = onServerSetupClick,
            leading = {
                Text(
                    text = stringResource(string.server_setup_bottom_bar_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.device_setup_items_on_large_screens),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        // Last gap, before the save button on the right.
        Spacer(modifier = Modifier.weight(1f))
        // Disabled while the view model reports nothing to save, so onFinishClick can only fire
        // after a change.
        NiaBottomOutlinedButton(
            onClick = onFinishClick,
            enabled = stateHasSomethingToSave,
            leading = {
                Text(
                    text = stringResource(string.save_changes_and_close),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
    }
}

/**
 * Tapping the button body does nothing; the setting is changed only through the Switch in its
 * trailing slot.
 */
@Composable
private fun newMeetingButton(
    canAddNewMeeting: Boolean,
    viewModel: LocalSetupDeviceSetupViewModel
) {
    // An empty onClick keeps the button's look and layout while the Switch handles all input.
    NiaBottomOutlinedButton(
        onClick = {},
        leading = {
            Text(
                text = stringResource(string.new_meeting_button_text_first_line),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        },
        trailing = {
            Text(
                text = stringResource(string.new_meeting_button_text_second_line),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        },
        trailingIcon = {
        // The method reference receives the new checked value from the Switch. The Switch is
        // controlled: it only moves once canAddNewMeeting emits the updated value, so if
        // onNewMeetingSwitchChange does not update that flow, the toggle snaps back.
        val newMeetingButtonCallbacks = viewModel::onNewMeetingSwitchChange
        Switch(
            checked = canAddNewMeeting,
            onCheckedChange = newMeetingButtonCallbacks,
            modifier = Modifier.padding(start = halfSpace, end = halfSpace),
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.onBackground,
                checkedTrackColor = MaterialTheme.colorScheme.background,
                uncheckedThumbColor = Color.Gray,
                uncheckedTrackColor = MaterialTheme.colorScheme.background,
            )
        )
    })
}

// Reads values out of Compose state holders for the settings and bottom bar sections.

private fun settingsUiState(state: State<UpdateUiState>): UpdateUiState = state.value
/**
 * Like settingsUiState, these return the current value; read during composition, they make the
 * caller recompose when the value changes.
 */
private fun settingsFlag(state: State<Boolean>): Boolean = state.value
/**
 * SettingsBoxContent passes the room size state here to decide whether the decrement arrow is
 * shown and clickable.
 */
private fun settingsCount(state: State<Int>): Int = state.value
/**
 * Returns the current value, with the same recomposition effect when read during composition.
 */
private fun bottomBarFlagA(state: State<Boolean>): Boolean = state.value
/**
 * Reads its state the same way as bottomBarFlagA.
 */
private fun bottomBarFlagB(state: State<Boolean>): Boolean = state.value

// The device settings form: the room in the calendar and its name, size and resources, theme,
// PIN, working hours, reboot time, language and the other display options. Each control writes
// through the view model, which stores everything on Finish.
@Composable
private fun Settings(
    compactLayout: Boolean,
    isCompactWidth: Boolean,
    isExpandedWidth: Boolean,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    model: LocalSetupDeviceSetupViewModel = hiltViewModel(),
) {
    // toDisplayString is not composable, so it needs the Context to look up its strings.
    val context = LocalContext.current
    // The rooms are collected with the lifecycle and handed to settingsContent as a State,
    // together with the filter text and the compact-width flag.
    val rooms = model.allRoomsUseCase.collectAsStateWithLifecycle()
    // The modifier from the screen, which holds verticalScroll and the size probe, wraps this
    // Column, so the whole form scrolls as one piece.
    Column(modifier.padding(horizontal = 16.ldp), verticalArrangement = Arrangement.spacedBy(8.ldp)) {
        // When there is no server room, the label ends with ": " followed by nothing.
        SettingsLabel(stringResource(R.string.room_in_calendar) + ": " + (model.roomOnServer.value?.name ?: ""))
        // The room list scrolls by itself, so it gets a bounded height inside the scrolling form
        Box(Modifier.heightIn(max = 300.ldp)) { settingsContent(rooms, model.getFilterText(), model, isCompactWidth) }
        // Each SettingsText is controlled: the field shows the model's value, so typed text only
        // appears after the setter updates that state.
        SettingsText(stringResource(R.string.room_default_name), model.roomName.value, model::updateRoomName)
        // Room size row: a decrement arrow that hides at 1, the current value, and an increment
        // button with no upper bound here.
        Row(verticalAlignment = Alignment.CenterVertically) {
            SettingsLabel(stringResource(R.string.room_size))
            // compactLayout is passed as isLandscape, so the arrow box is 48 dp whenever the width
            // or height is compact.
            SettingsBoxContent(compactLayout, model, model.roomSize)
            // Shows the same room size state the arrow checks, so the number and the arrow's
            // visibility change together.
            Text("${model.roomSize.value}", color = MaterialTheme.colorScheme.onBackground)
            // Increment button with no upper limit in this code.
            Button(onClick = model::incRoomSize) { Text("+") }
        }
        // Each resource switch is controlled by its model value and reports the new checked value
        // to its setter.
        SettingsSwitch(stringResource(R.string.projector), model.projector.value, model::setProjector)
        SettingsSwitch(stringResource(R.string.screen), model.screen.value, model::setScreen)
        SettingsSwitch(stringResource(R.string.whiteboard), model.whiteboard.value, model::setWhiteboard)
        SettingsSwitch(stringResource(R.string.phone), model.phone.value, model::setPhone)
        SettingsSwitch(stringResource(R.string.video_conf), model.videoconf.value, model::setVideoconf)
        // One radio button per theme type, selected when it equals the model's current theme type;
        // tapping one stores that type.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The labels come from getThemeTypeLabel, so a theme type other than 1 or 2 shows the
            // no-theme label.
            model.themeTypes.forEach { type ->
                RadioButton(selected = model.themeUrlType.value == type, onClick = { model.setThemeUrlType(type) })
                Text(getThemeTypeLabel(type), color = MaterialTheme.colorScheme.onBackground)
            }
        }
        // Fixed English labels are also the test tags for these fields.
        SettingsText("Background URL", model.backgroundUrl.value, model::setBackgroundUrl)
        SettingsText("Signage URL", model.signageUrl.value, model::setSignageUrl)
        // Null values are shown as an empty field, so null and an empty string look the same until
        // the user types.
        SettingsText("Logo URL", model.logoUrl.value ?: "", model::setLogoUrl)
        // Same null-to-empty rule as the logo URL.
        SettingsText(stringResource(R.string.pin), model.pin.value ?: "", model::setPin)
        SettingsSwitch(stringResource(R.string.pin_code_for_meeting), model.pinCodeForMeeting.value, model::setPinCodeForMeeting)
        SettingsLabel(stringResource(R.string.working_hours))
        // Working hours are plain text fields; the form itself checks no time format.
        SettingsText(stringResource(R.string.from), model.workingHoursStart.value, model::setWorkingHoursStart)
        SettingsText(stringResource(R.string.to), model.workingHoursEnd.value, model::setWorkingHoursEnd)
        // The reboot switch also controls whether the reboot time field below is shown.
        SettingsSwitch(stringResource(R.string.reboot_each_day_at), model.rebootTimeEnabled.value, model::enableRebootTime)
        // The field is removed from the form while rebooting is off; this code does not clear the
        // stored time.
        if (model.rebootTimeEnabled.value) SettingsText(stringResource(R.string.reboot), model.rebootTime.value, model::setRebootTime)
        // Shows the model's language value next to the label.
        SettingsLabel(stringResource(R.string.languages) + ": " + model.language.value)
        Row {
            // One text button per language, labeled with its code; tapping stores the code and
            // closes the language spinner.
            model.languages.forEach { language ->
                TextButton(onClick = { onLanguageSelected(model, language) }) { Text(language.code) }
            }
        }
        // Uses the same lookup as the buttons below, so a stored timeout that is not one of the
        // listed second values shows the disabled label.
        SettingsLabel(stringResource(R.string.automatic_cancels_after) + ": " + model.confirmTimeout.value.toDisplayString(context))
        Row {
            // One button per offered timeout, each labeled by toDisplayString and storing its own
            // value.
            model.confirmTimeouts.forEach { timeout ->
                TextButton(onClick = { model.setConfirmTimeout(timeout) }) { Text(timeout.toDisplayString(context)) }
            }
        }
        // Same null-to-empty rule as the logo URL.
        SettingsText(stringResource(R.string.report_email_address), model.reportEmail.value ?: "", model::setReportEmail)
        // The clearing switch and the clearing e-mail field are independent controls, and the
        // field is always shown.
        SettingsSwitch("Clearing", model.clearing.value, model::setClearing)
        SettingsText("Clearing e-mail", model.clearingEmail.value ?: "", model::setClearingEmail)
        SettingsSwitch("Status header", model.statusHeader.value, model::setStatusHeader)
        SettingsSwitch(stringResource(R.string.morning_reminder), model.morningReminder.value, model::setMorningReminder)
        SettingsSwitch(stringResource(R.string.show_meeting_subject), model.showMeetingSubject.value, model::setShowMeetingSubject)
        SettingsSwitch(stringResource(R.string.show_meeting_name_with_subject), model.showMeetingNameWithSubject.value, model::setShowMeetingNameWithSubject)
        SettingsSwitch(stringResource(R.string.show_schedule_on_main), model.showScheduleMain.value, model::setShowScheduleMain)
        SettingsSwitch(stringResource(R.string.show_remaining_timewheel), model.showRemainingTimeWheel.value, model::setShowRemainingTimeWheel)
        SettingsSwitch("New meeting next day", model.optionalAddNewMeetingNextDay.value, model::setOptionalAddNewMeetingNextDay)
        SettingsSwitch("Teams meeting", model.optionalTeamsMeeting.value, model::setOptionalTeamsMeeting)
    }
}

/**
 * Fixed 22 lsp label text in the onBackground color, used for section headings and the value
 * readouts.
 */
@Composable
private fun SettingsLabel(text: String) = Text(text, color = MaterialTheme.colorScheme.onBackground, fontSize = 22.lsp)

/**
 * The label is also the test tag, so UI tests find fields by their visible text; for
 * stringResource labels the tag changes with the app's language.
 */
@Composable
private fun SettingsText(label: String, value: String, onValueChange: (String) -> Unit) =
    TextField(value, onValueChange, Modifier.fillMaxWidth().testTag(label), label = { Text(label) }, singleLine = true)

/**
 * Switch first and label after it, with 8 ldp between them.
 */
@Composable
private fun SettingsSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Like the text fields, the switch is tagged with its label text for UI tests.
        Switch(checked, onCheckedChange, Modifier.testTag(label))
        Text(label, Modifier.padding(start = 8.ldp), color = MaterialTheme.colorScheme.onBackground)
    }
}
