package com.zalvomex.feature.main

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.domain.RoomUiState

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
    var canvasSize by canvasSizeState
    // Offsets are floats, and toInt truncates them when applied, so 12.9 places the row at 12
    // pixels.
    val screenSaverOffsetX by screenSaverOffsetXState
    val screenSaverOffsetY by screenSaverOffsetYState
    var layoutSize by layoutSizeState

    // Full-screen black background.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawRect(
            Color.Black,
            size = Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())
        )
    }
    // Written on every composition, so the canvas size always reflects the current box
    // constraints.
    canvasSize = Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())

    // The row's measured size arrives only after layout, so it is not yet known while this
    // composition first runs.
    Row(
        modifier = Modifier
            .offset { IntOffset(screenSaverOffsetX.toInt(), screenSaverOffsetY.toInt()) }
            .onGloballyPositioned { coords ->
                layoutSize = Size(coords.size.width.toFloat(), coords.size.height.toFloat())
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Collection pauses while the lifecycle is below STARTED.
        val roomState by mainScreenViewModel.roomUiState.collectAsStateWithLifecycle()
        // The delegated state cannot be smart-cast, so it is copied into a local val to let the
        // Success check narrow its type.
        val unwrappedRoomState = roomState
        if (unwrappedRoomState is RoomUiState.Success) {
            Text(
                text = "${unwrappedRoomState.room.name}",
                fontSize = 44.lsp
            )
        } else {
            Text(
                text = stringResource(com.zalvomex.core.common.R.string.app_name),
                fontSize = 44.lsp
            )
        }
    }
}
