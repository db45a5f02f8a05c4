/*
 * Draws a pane-expansion drag handle: an outer 24 by 48 dp box that sends horizontal drags to the
 * given state, with a thin colored pill centered inside it. The drag gesture sits on the outer
 * box, so the whole 24 dp wide area responds, not just the 4 dp bar.
 */
package androidx.compose.material3.adaptive.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@Composable
fun PaneExpansionDragHandle(
    state: PaneExpansionState,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier
            .paneExpansionDragHandle(state)
            .size(
                width = 24.dp,
                height = 48.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier =
                Modifier
                    .size(width = 4.dp, height = 48.dp)
                    .graphicsLayer {
                        // Clipping to CircleShape rounds the ends of the 4 dp bar into a pill, and
                        // the background that follows is drawn inside this clip.
                        shape = CircleShape
                        clip = true
                    }
                    .background(color = color)
        )
    }
}

fun Modifier.paneExpansionDragHandle(state: PaneExpansionState) = this.draggable(
    state,
    orientation = Orientation.Horizontal
)
