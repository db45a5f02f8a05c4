package com.zalvomex.feature.server_setup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.ldp

@Composable
fun ServerSetupRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onNavigateTop: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ServerSetupViewModel = hiltViewModel(),
) {
    ServerSetupScreen(windowSizeClass, onBackClick, onNavigateTop)
}

@Composable
private fun ServerSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onNavigateTop: () -> Unit,
    viewModel: ServerSetupViewModel = hiltViewModel(),
) {
    val isCompactWidth =
        windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    // True when either dimension is compact, so a wide but short window still counts as compact.
    val isCompact = isCompactWidth || windowSizeClass.heightSizeClass ==
            WindowHeightSizeClass.Compact
    val connectedState = viewModel.isConnected.collectAsStateWithLifecycle()
    val syncingState = viewModel.isSyncing.collectAsStateWithLifecycle()
    // Compact width gets 0.dp, which collapses the bottom bar. Compact height alone gets 48.dp,
    // and every other size gets 120.ldp.
    val height = if (isCompactWidth) {
        0.dp
    } else {
        if (isCompact) {
            48.dp
        } else {
            120.ldp
        }
    }
    // A missing flag reads as false, so an unenrolled device draws nothing here and is sent to the
    // top destination instead.
    if (viewModel.utils.preferences().getBoolean("no.loopmeeting.socket_enrolled", false)) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only a Syncing status shows the enrollment content. Any other status leaves the
            // column with just the bottom bar.
            when (syncingState.value) {
                is Status.Syncing -> {
                    // The `is` check is on a state getter, which Kotlin cannot smart-cast, so the
                    // value is cast explicitly.
                    EnrollScreen(
                        isCompactWidth = isCompactWidth,
                        isCompact = isCompact,
                        status = syncingState.value as Status.Syncing,
                        connectedState = connectedState.value,
                        utils = viewModel.utils,
                        deviceAdmin = viewModel.deviceAdmin,
                        syncManager = viewModel.syncManager,
                        isSetup = false
                    )
                }
                else -> {

                }
            }
            // The weighted spacer takes the leftover height, which pins the bottom bar to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            BottomBar(
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth()
                , onBackClick = onBackClick)
        }
    } else {
        LaunchedEffect(Unit) {
            onNavigateTop()
        }
    }
}

@Composable
fun BottomBar (modifier: Modifier = Modifier, onBackClick: () -> Unit, viewModel: ServerSetupViewModel = hiltViewModel()) {
    ConstraintLayout(
        modifier = Modifier
            .height(120.ldp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        val (backButton) = createRefs()
        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier
                .padding(start = 8.ldp)
                .constrainAs(backButton) {
                    // Linking both top and bottom to the parent centres the button vertically,
                    // while the start link keeps it at the leading edge.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            icon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            text = { Text("BACK") }
        )
    }
}
