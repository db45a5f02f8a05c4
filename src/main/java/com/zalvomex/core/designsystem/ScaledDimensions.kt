/*
 * Shrinks dp values by the ratio of screen height to a base height, and never enlarges them.
 */
package com.zalvomex.core.designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ScaledDimensions(
    private val screenHeightDp: Float,
    private val baseHeightDp: Float = 700f
) {
    // O scaleFactor nunca passa de 1
    val scaleFactor: Float = (screenHeightDp / baseHeightDp).coerceAtMost(1f)

     init {
         println("ScaledDimensions: scaleFactor = $scaleFactor (screenHeightDp = $screenHeightDp, baseHeightDp = $baseHeightDp)")
     }

    fun lp(dp: Dp): Dp {
        // With screenHeightDp 560 and base 700, the factor is 0.8, so 24.dp becomes 19.2.dp; a
        // 900-dp screen keeps 24.dp.
        return (dp.value * scaleFactor).dp
    }
}
