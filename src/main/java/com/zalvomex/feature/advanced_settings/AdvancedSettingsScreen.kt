/*
 * Builds the advanced settings screen in Jetpack Compose. AdvancedSettingsRoute connects view
 * model actions to AdvancedSettingsScreen and owns the confirmation dialog for resetting settings.
 * The screen stacks a top bar, the settings block from advancedSettings and BottomBar. That
 * settings block holds an update button with its status, a beta-update switch backed by a view
 * model StateFlow, a time-zone picker of half-hour UTC offsets and an exit-to-Android button. The
 * route and the screen each get their view model through hiltViewModel defaults; the screen is not
 * passed the route's instance.
 */
package com.zalvomex.feature.advanced_settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.handleUpdateStatus
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.designsystem.triplesSpace
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.component.NiaOutlinedButton
import com.zalvomex.core.domain.UpdateUiState
import kotlinx.coroutines.flow.StateFlow
import java.util.TimeZone
import kotlin.math.abs

@Composable
internal fun AdvancedSettingsRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AdvancedSettingsViewModel = hiltViewModel()
) {

    // Raised by the bottom bar's reset button and cleared by every dialog button or dismissal; it
    // is held with remember, so it lives only as long as this composition.
    val resetAllSettings = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Every action the screen triggers is routed here. Reset only raises the dialog flag, so the
    // view model is not touched until the user confirms.
    AdvancedSettingsScreen(
        windowSizeClass = windowSizeClass,
        onBackClick = onBackClick,
        onUpdateApplicationClick = { viewModel.updateApplication() },
        onExitToAndroidClick = { viewModel.exitToAndroid(it) },
        onResetAllSettingsClick = { resetAllSettings.value = true },
        onChangeTimeZone = { context, timeZone -> viewModel.changeTimeZone(context, timeZone) }
    )

    // The dialog is shown while the flag is set. "Yes" calls resetAllSettings and then clears the
    // flag. "No" and outside dismissal only clear it.
    if (resetAllSettings.value) {
        AlertDialog(
            onDismissRequest = { resetAllSettings.value = false },
            title = {
                Text(text = stringResource(id = R.string.reset_all_settings))
            },
            text = {},
            confirmButton = {
                NiaButton(onClick = {
                    viewModel.resetAllSettings()
                    resetAllSettings.value = false
                }) {
                    Text(text = stringResource(id = R.string.yes))
                }
            },
            dismissButton = {
                NiaButton(onClick = { resetAllSettings.value = false }) {
                    Text(text = stringResource(id = R.string.no))
                }
            },
        )
    }

}

@Composable
private fun AdvancedSettingsScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onUpdateApplicationClick: () -> Unit,
    onExitToAndroidClick: (context: Context) -> Unit,
    onResetAllSettingsClick: () -> Unit,
    onChangeTimeZone: (context: Context, timeZone: String) -> Unit,
    viewModel: AdvancedSettingsViewModel = hiltViewModel()
) {

    // The update state is collected with lifecycle awareness, and its current value is passed
    // down, so a new emission recomposes the settings block.
    val updateStatus = viewModel.updateUIState.collectAsStateWithLifecycle()

    // isCompact is true when either dimension is compact, while isCompactWidth looks at width
    // alone; the two together choose the bottom bar height below.
    val isCompact =
        windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact ||
                windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    val isCompactWidth = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

    val context = LocalContext.current
    val density = LocalDensity.current.density

    // This value goes into the height modifier passed to BottomBar. A compact-width window gets
    // 0.dp. A window compact only in height, such as a phone in landscape, gets 48.dp. Anything
    // larger gets 120.ldp.
    val topPadding: Dp = when {
        isCompactWidth -> 0.dp
        isCompact -> 48.dp
        else -> 120.ldp
    }

    Column(
        Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
    ) {

        TopBar(
            stringResource(R.string.device_setup),
            normalSpace,
            modifier = Modifier.fillMaxWidth()
        )

        // This spacer and the matching one after the settings split the leftover height equally,
        // so the settings block sits centred between the top bar and the bottom bar.
        Spacer(modifier = Modifier.weight(1F))

        // Only a compact width is passed as isCompact, so a window compact only in height still
        // uses the wide multi-item row layout.
        advancedSettings(
            isCompact = isCompactWidth,
            onUpdateApplicationClick = onUpdateApplicationClick,
            updateStatus = updateStatus.value,
            onUpdateChecked = viewModel::onUpdateChecked,
            onExitToAndroidClick = onExitToAndroidClick,
            setBetaUpdate = viewModel::setBetaUpdate,
            betaUpdateState = viewModel.betaUpdate,
            onChangeTimeZone = onChangeTimeZone,
        )

        Spacer(modifier = Modifier.weight(1F))

        BottomBar(
            modifier = Modifier
                .height(topPadding)
                .fillMaxWidth(),
            onBackClick = onBackClick,
            onResetAllSettingsClick = onResetAllSettingsClick
        )

    }

}


@OptIn(ExperimentalLayoutApi::class)
@Composable
fun advancedSettings(
    isCompact: Boolean,
    onUpdateApplicationClick: () -> Unit,
    updateStatus: UpdateUiState,
    onUpdateChecked: () -> Unit,
    onChangeTimeZone: (context: Context, timeZone: String) -> Unit,
    onExitToAndroidClick: (context: Context) -> Unit,
    setBetaUpdate: (Boolean) -> Unit,
    betaUpdateState: StateFlow<Boolean>
) {

    val context = LocalContext.current
    val density = LocalDensity.current.density
    val betaUpdate = betaUpdateState.collectAsStateWithLifecycle()
    // The FlowRow holds five children: three boxes and two spacers. With one item per row in
    // compact mode they stack vertically, and each spacer's normalSpace height becomes the gap.
    // Otherwise up to seven fit per row, so all five share a row when the width allows, separated
    // by the spacers' triplesSpace width.
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (isCompact) Arrangement.Absolute.Center else Arrangement.Center,
        maxItemsInEachRow = if (isCompact) 1 else 7
    ) {

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {

            Column {

                Row(verticalAlignment = Alignment.Top) {
                    NiaOutlinedButton(
                        onClick = onUpdateApplicationClick,
                        modifier = Modifier,
                        text = {
                            Text(text = stringResource(id = R.string.update))
                        },
                        leadingIcon = {
                            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
                        }
                    )
                    // The current update state and the onUpdateChecked callback are handed to
                    // handleUpdateStatus beside the update button.
                    handleUpdateStatus(updateStatus, context, onUpdateChecked)
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.beta_update),
                        modifier = Modifier.padding(end = halfSpace),
                        fontSize = 16.lsp
                    )
                    // The checked state comes only from the collected StateFlow, and toggles go
                    // straight to setBetaUpdate. The switch therefore changes position only after
                    // the view model's flow emits the new value.
                    Switch(
                        checked = betaUpdate.value,
                        onCheckedChange = setBetaUpdate
                    )
                }

            }

        }

        Spacer(modifier = Modifier
            .height(normalSpace)
            .width(triplesSpace))

        Box(
            Modifier.height(100.ldp),
            Alignment.Center
        ) {

            // The list has 51 half-hour steps starting at -11.5. For example, i = 0 gives -11.5, i
            // = 23 gives 0.0 and i = 50 gives 13.5. It is remembered without keys, so it is built
            // once per composition.
            val timeZones: List<TimeZoneSpinnerItem> = remember {
                ArrayList<TimeZoneSpinnerItem>(51).also {
                    for (i in 0..50) {
                        val value = -11.5F + i.toFloat() / 2
                        it.add(TimeZoneSpinnerItem(value))
                    }
                }
            }
            // Current UTC offset of the device, in hours
            val currentOffset = remember {
                // getOffset includes any daylight-saving shift in effect right now, and dividing
                // milliseconds by 3,600,000 gives hours. For example, 19,800,000 ms becomes 5.5.
                // It is remembered once, so it does not follow later time-zone changes while this
                // stays composed.
                TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000F
            }
            // Entry matching the current offset, or the first entry if none matches
            val initialIndex = remember(timeZones) {
                // The strict 0.25 tolerance picks the entry within a quarter hour. An offset of
                // 5.75 is exactly 0.25 from both 5.5 and 6.0, so nothing matches and index 0
                // (-11.5) is chosen. Offsets outside the list's range fall back to 0 the same way.
                timeZones.indexOfFirst { abs(it.offset - currentOffset) < 0.25 }
                    .takeIf { it >= 0 } ?: 0
            }
            // initialIndex only seeds the state; after that, the selection changes only through
            // clicks in the popup.
            var selectedIndex by remember { mutableStateOf(initialIndex) }
            var expanded by remember { mutableStateOf(false) }
            val scrollState = rememberScrollState()

            // Keyed on both values, so the effect runs again whenever the popup opens or the
            // selection changes while it is open.
            LaunchedEffect(selectedIndex, expanded) {
                // Bring the selected entry into view when the list is opened
                if (expanded) {
                    // Each entry is treated as 40 dp tall and converted to pixels. For example,
                    // index 23 at density 2.0 scrolls to 23 × 40 × 2 = 1840 px.
                    scrollState.scrollTo((selectedIndex * 40 * density).toInt())
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {

                Box(Modifier.padding(end = halfSpace)) {
                    Text(
                        text = stringResource(id = R.string.timezone),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 22.lsp
                    )
                }

                Box {
                    NiaOutlinedButton(
                        onClick = { expanded = true },
                        modifier = Modifier
                    ) {
                        Row(
                            modifier = Modifier.padding(start = 8.ldp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The button label is the selected item's own string form, so it
                            // updates as soon as selectedIndex changes.
                            Text(
                                text = timeZones[selectedIndex].toString(),
                                color = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    }

                    if (expanded) {
                        // Dismissing the popup from outside only closes it; selectedIndex and the
                        // time zone stay as they were.
                        Popup(
                            alignment = Alignment.Center,
                            onDismissRequest = { expanded = false }
                        ) {
                            // IntrinsicSize.Max makes the column as wide as its widest entry, and
                            // each entry's fillMaxWidth then stretches every clickable row to that
                            // width. The fixed 400.ldp height makes the column scroll, and it
                            // shares scrollState so the effect above can position it.
                            Column(
                                Modifier
                                    .background(MaterialTheme.colorScheme.background)
                                    .width(IntrinsicSize.Max)
                                    .height(400.ldp)
                                    .verticalScroll(scrollState)
                                    .padding(1.ldp)
                            ) {
                                timeZones.forEachIndexed { index, item ->
                                    Text(
                                        text = item.toString(),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // The local selection and the popup are updated
                                                // before the callback runs, so the picker shows the
                                                // new entry whatever the callback then does with
                                                // formattedTimeZone.
                                                selectedIndex = index
                                                expanded = false
                                                onChangeTimeZone(context, item.formattedTimeZone)
                                            }
                                            .padding(8.ldp),
                                        color = if (index == selectedIndex) {
                                            MaterialTheme.colorScheme.primary
                                        } else {
                                            MaterialTheme.colorScheme.onBackground
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

            }

        }

        Spacer(modifier = Modifier
            .height(normalSpace)
            .width(triplesSpace))

        Box(
            Modifier.height(100.ldp),
            Alignment.Center
        ) {

            // The callback receives the Context read from LocalContext during composition, not one
            // supplied by the caller.
            NiaOutlinedButton(
                onClick = {
                    onExitToAndroidClick.invoke(context)
                },
                text = {
                    Text(stringResource(id = R.string.exit_to_android_settings))
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
                }
            )

        }

    }
}

@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onResetAllSettingsClick: () -> Unit,
    viewModel: AdvancedSettingsViewModel = hiltViewModel()
) {

    // The Row sets its own 120.ldp height and background. The back button sits at the start, and
    // the weighted spacer pushes the reset button to the end, inset by 64.ldp.
    Row(
        modifier = Modifier
            .height(120.ldp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        verticalAlignment = Alignment.CenterVertically
    ) {

        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier.padding(start = 8.ldp),
            text = {
                Text(
                    text = stringResource(id = R.string.exit),
                    color = MaterialTheme.colorScheme.onPrimary
                )
            },
            leadingIcon = {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        )

        Spacer(modifier = Modifier.weight(1F))

        // This only calls onResetAllSettingsClick. Through the route that opens the confirmation
        // dialog rather than resetting anything directly.
        NiaBottomOutlinedButton(
            onClick = onResetAllSettingsClick,
            modifier = Modifier.padding(end = 64.ldp),
            text = {
                Text(
                    text = stringResource(id = R.string.reset_settings),
                    color = MaterialTheme.colorScheme.onPrimary
                )
            },
            leadingIcon = {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }
        )

    }

}
