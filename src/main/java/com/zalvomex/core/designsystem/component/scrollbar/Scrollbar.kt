package com.zalvomex.core.designsystem.component.scrollbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

/** The thumb's length and position, each a fraction (0..1) of the track. */
data class ScrollbarState(val thumbSizePercent: Float, val thumbMovedPercent: Float)

/** The scrollbar state of a lazy grid holding [itemsAvailable] items. */
@Composable
fun LazyGridState.scrollbarState(itemsAvailable: Int): ScrollbarState {
    val state by remember(this, itemsAvailable) {
        derivedStateOf {
            val visible = layoutInfo.visibleItemsInfo
            if (itemsAvailable == 0 || visible.isEmpty()) ScrollbarState(1f, 0f)
            else {
                val size = (visible.size.toFloat() / itemsAvailable).coerceIn(0f, 1f)
                val moved = (firstVisibleItemIndex.toFloat() / itemsAvailable).coerceIn(0f, 1f - size)
                ScrollbarState(size, moved)
            }
        }
    }
    return state
}

/** A thumb that shows where the list is, drawn only while it does not hold everything. */
@Composable
fun ScrollableState.DecorativeScrollbar(modifier: Modifier = Modifier, state: ScrollbarState, orientation: Orientation) {
    if (state.thumbSizePercent >= 1f) return
    val color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    val thickness = 4.dp
    Canvas(modifier = modifier) {
        val t = thickness.toPx()
        if (orientation == Orientation.Horizontal) {
            drawRect(color, Offset(size.width * state.thumbMovedPercent, size.height - t), Size(size.width * state.thumbSizePercent, t))
        } else {
            drawRect(color, Offset(size.width - t, size.height * state.thumbMovedPercent), Size(t, size.height * state.thumbSizePercent))
        }
    }
}
