/*
 * Builds the inner body of a dialog: a themed Surface wraps a centered, padded column with
 * caller-supplied fields above a right-aligned row of controls. The caller supplies the shape, the
 * elevation and the slot content, and getLdp sizes all spacing.
 */
package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.zalvomex.core.designsystem.getLdp

// Content of the time picker dialog's surface, laid out as a column with the fields above
// and a row of actions below.
@Composable
private fun DialogContent(
    shape: Shape,
    tonalElevation: Dp,
    fields: @Composable ColumnScope.() -> Unit,
    hourNumbers: @Composable (() -> Unit)?,
    modeButton: @Composable () -> Unit,
) {
    // The Surface color is always the theme background; only the shape and tonal elevation come
    // from the caller.
    Surface(
        modifier = Modifier,
        shape = shape,
        color = MaterialTheme.colorScheme.background,
        tonalElevation = tonalElevation,
    ) {
        // Bottom padding is 12 against 28 on top, and the action row below adds its own 12 of top
        // padding.
        Column(
            modifier = Modifier.padding(
                start = getLdp(20),
                top = getLdp(28),
                end = getLdp(20),
                bottom = getLdp(12),
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fields run inside the Column's scope, so they can use ColumnScope modifiers such as
            // weight or align.
            fields()
            Row(
                modifier = Modifier.padding(top = getLdp(12)).fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // When hourNumbers is null, the row holds only modeButton, which Arrangement.End
                // pushes to the right edge.
                if (hourNumbers != null) {
                    hourNumbers()
                }
                // modeButton always comes last, so it is the rightmost control in the row.
                modeButton()
            }
        }
    }
}
