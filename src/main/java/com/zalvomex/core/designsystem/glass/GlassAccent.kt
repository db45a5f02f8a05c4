package com.zalvomex.core.designsystem.glass

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Convenience accessors for the active accent from anywhere in a composition. */
object GlassAccent {
    val color: Color @Composable get() = LocalGlassAccent.current
    val onColor: Color @Composable get() = onAccent(LocalGlassAccent.current)
    /**
     * Sets alpha to 0.18, replacing any alpha the accent already has.
     */
    val tint: Color @Composable get() = LocalGlassAccent.current.copy(alpha = 0.18f)
}
