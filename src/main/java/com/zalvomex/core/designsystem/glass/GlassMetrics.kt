package com.zalvomex.core.designsystem.glass

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Maps a design-space dimension to [Dp]/[TextUnit] by scaling it with
 * [designUnitInDp].
 */
class GlassMetrics(private val designUnitInDp: Float) {
    /**
     * With designUnitInDp 0.5, dp(8f) gives 4.dp and sp(31f) gives 15.5.sp.
     */
    fun dp(design: Float): Dp = Dp(design * designUnitInDp)
    fun sp(design: Float): TextUnit = (design * designUnitInDp).sp
}
