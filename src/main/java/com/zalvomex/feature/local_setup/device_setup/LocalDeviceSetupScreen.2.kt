package com.zalvomex.feature.local_setup.device_setup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

/**
 * The scroll area takes the height the top and bottom bars leave, and both sizes come from layout
 * callbacks.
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
    val widthClass = windowSizeClass.widthSizeClass
    val heightClass = windowSizeClass.heightSizeClass

    // Compact layout if either width or height is compact
    val compactLayout = widthClass == WindowWidthSizeClass.Compact ||
            heightClass == WindowHeightSizeClass.Compact

    val isCompactWidth = widthClass == WindowWidthSizeClass.Compact
    val isExpandedWidth = widthClass == WindowWidthSizeClass.Expanded

    // The bottom bar's height is 0 at compact width and 48 dp when only the height is compact. The
    // scrollbar offset subtracts the same value.
    val headerHeight = if (isCompactWidth) 0.dp else if (compactLayout) 48.dp else 120.ldp
    val space = normalSpace
    val scrollState = rememberScrollState()

    // Layout state
    var viewportSize by remember { mutableStateOf(0f) }
    // Measured after verticalScroll, so this holds the full content height, not the visible part.
    var contentSize by remember { mutableStateOf(0f) }

    val density = LocalDensity.current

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
            // Proportional position: with content 2000 px, viewport 1000 px and scroll 500 px, the
            // thumb moves 250 px. This only runs when contentSize exceeds viewportSize, so the
            // divisor is positive.
            val thumbOffset = (scrollState.value / contentSize) * viewportSize

            // No thumb is drawn until both sizes are measured and the content overflows. Before
            // the first layout both are 0, so trackHeight is 0 here.
            if (trackHeight > 0f) {
                // The thumb is aligned to the vertical centre, so its offset counts from the
                // middle of the viewport, not the top.
                Box(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .height(with(density) { trackHeight.toDp() })
                        .width(8.ldp)
                        .offset(
                            x = 0.dp,
                            // Shifted up by the bottom bar height
                            y = with(density) { thumbOffset.toDp() } - headerHeight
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
            isExpandedWidth = isExpandedWidth,
            onBackClick = onBackClick,
            onPasswordSetup = onPasswordSetup,
            onMultiRoomSetup = onMultiRoomSetup,
            onServerSetupClick = onServerSetupClick,
            onFinishClick = onFinishClick
        )
    }
}

/**
 * Only an exact match on these second counts gets a label, for example 300 for five minutes. Any
 * other value, including 0, shows as disabled.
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
