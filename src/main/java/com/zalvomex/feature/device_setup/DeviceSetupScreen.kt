/*
 * Builds the device setup screen. A public route hands navigation callbacks and view-model actions
 * to a private screen, which shows a centered row of icon buttons between a top bar and a bottom
 * bar holding a back button. The screen reads the update state and a socket-mode flag from the
 * view model as lifecycle-aware state, and unlocks the screen once on entry. The update button
 * calls updateApplication, and handleUpdateStatus then reacts to each new update state, reporting
 * back through onUpdateChecked.
 */
package com.zalvomex.feature.device_setup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.handleUpdateStatus
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.designsystem.component.AppVectorIcon
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaOutlinedButton
import com.zalvomex.core.designsystem.icon.AppIcons

/**
 * Connects the navigation callbacks to the screen and turns view-model methods into the update and
 * exit click handlers. The screen resolves its own view model through hiltViewModel(), which
 * returns the same instance for the same owner.
 */
@Composable
fun DeviceSetupRoute(
    windowSizeClass: WindowSizeClass,
    onServerSetupClick: (Boolean) -> Unit,
    onAdvancedSettingsClick: () -> Unit,
    onViewSettingsClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DeviceSetupViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    DeviceSetupScreen(
        windowSizeClass = windowSizeClass,
        onServerSetupClick = onServerSetupClick,
        onAdvancedSettingsClick = onAdvancedSettingsClick,
        onViewSettingsClick = onViewSettingsClick,
        onBackClick = onBackClick,
        onUpdateApplicationClick = { viewModel.updateApplication() },
        onExitToAndroidClick = viewModel::exitToAndroid
    )
}

/**
 * @param windowSizeClass Adaptive information about the
 * state of the current window and how the layout should adjust to that state.
 * @param onBackClick (() -> Unit).
 * @param viewModel (from hiltViewModel).
 * @param onServerSetupClick (Boolean -> Unit) indicates a click event on the server setup callback.
 * @param onAdvancedSettingsClick (() -> Unit) indicates a click event on the advanced settings callback.
 * @param onViewSettingsClick (() -> Unit) indicates a click event on the view settings callback.
 * @param onUpdateApplicationClick (() -> Unit) indicates a click event on the app update callback.
 * @param onExitToAndroidClick ((Context) -> Unit) indicates a click event on the exit the application callback.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DeviceSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    viewModel: DeviceSetupViewModel = hiltViewModel(),
    onServerSetupClick: (Boolean) -> Unit,
    onAdvancedSettingsClick: () -> Unit,
    onViewSettingsClick: () -> Unit,
    onUpdateApplicationClick: () -> Unit,
    onExitToAndroidClick: (Context) -> Unit,
) {

    // Collected only while the lifecycle is at least STARTED. Each new value recomposes the screen
    // and passes the fresh state to handleUpdateStatus below.
    val updateUiState by viewModel.updateUIState.collectAsStateWithLifecycle()
    // Compact width is tested first when sizing the bottom bar, so it wins over compact height.
    val isTopCompact =
        windowSizeClass.widthSizeClass ==
                WindowWidthSizeClass.Compact
    val isHeightBottomCompact =
        windowSizeClass.heightSizeClass ==
                WindowHeightSizeClass.Compact
    val context = LocalContext.current
    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.lockDeviceUseCase.unLockScreen(context)
    }
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TopBar(
            title = stringResource(id = R.string.device_setup),
            modifier = Modifier
                .fillMaxWidth(),
            padding = normalSpace)
        // This spacer and the one after the row take equal weights, so the button row sits
        // vertically centered between the top and bottom bars.
        Spacer(modifier = Modifier.weight(1f))
        // Items beyond six per row wrap onto a new row, and each row is centered horizontally.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.Center,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 6
        ) {
            // The flag is collected here so the server button's click lambda is rebuilt with the
            // latest value whenever it changes.
            val isSocketMode by viewModel.settingsUseCase.isSocketMode.collectAsStateWithLifecycle()
            // Forwards the socket-mode value from the most recent recomposition, so navigation can
            // choose the server setup variant.
            NiaOutlinedButton(
                onClick = {
                    onServerSetupClick(isSocketMode)
                },
                description = {},
                icon = {
                    AppVectorIcon(
                        imageVector = AppIcons.Server
                    )
                },
            )
            NiaOutlinedButton(
                onClick = onAdvancedSettingsClick,
                description = {},
                icon = {
                    AppVectorIcon(
                        imageVector = AppIcons.Settings
                    )
                },
            )
            NiaOutlinedButton(
                onClick = onViewSettingsClick,
                description = {},
                icon = {
                    AppVectorIcon(
                        imageVector = AppIcons.ViewSettings
                    )
                },
            )
            NiaOutlinedButton(
                onClick = onUpdateApplicationClick,
                description = {},
                icon = {
                    AppVectorIcon(
                        imageVector = AppIcons.Upgrade
                    )
                },
            )
            // Runs on each recomposition of the row with the current update state. Anything it
            // emits takes its place in the row between the update and exit buttons.
            handleUpdateStatus(
                updateUiState, context, viewModel::onUpdateChecked
            )
            // The composition's context is passed at click time because the exit handler needs a
            // Context argument.
            NiaOutlinedButton(
                onClick = { onExitToAndroidClick(context) },
                description = {},
                icon = {
                    AppVectorIcon(
                        imageVector = AppIcons.Exit
                    )
                },
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // For example, a compact-width window gets 0.dp, which hides the bar. A medium-width
        // window with compact height gets 48.dp, and every other size gets 120.ldp.
        BottomBar(
            modifier = Modifier
                .height(if (isTopCompact) 0.dp else if (isHeightBottomCompact) 48.dp else 120.ldp)
                .fillMaxWidth(),
            onBackClick = onBackClick
        )
    }
}

/**
 * Lays out a single back button inside a fixed 120.ldp-high ConstraintLayout that fills the width.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    viewModel: DeviceSetupViewModel = hiltViewModel(),
) {
    ConstraintLayout(
        modifier = Modifier
            .height(120.ldp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // createRefs gives the references that constrainAs uses to place children inside the
        // ConstraintLayout.
        val (button, label) = createRefs()

        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier
                .padding(start = 8.ldp)
                .constrainAs(button) {
                    // Linking both top and bottom to the parent centers the button vertically, and
                    // the start link plus 8.ldp padding keeps it near the leading edge.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            description = {},
            text = { Text(text = "Back") },
        )
    }
}
