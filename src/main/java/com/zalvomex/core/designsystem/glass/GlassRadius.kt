/*
 * Corner radii in design units, scaled to Dp through GlassMetrics.
 */
package com.zalvomex.core.designsystem.glass

object GlassRadius {
    const val Card = 26f
    const val Panel = 24f
    const val Field = 19f
    const val Key = 17f
    const val Row = 17f
    const val Pill = 999f
}
