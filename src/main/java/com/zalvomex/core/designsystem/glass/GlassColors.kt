/*
 * A Compose color palette with slate ink tones, light line grays, an orange accent, status colors,
 * and fixed-alpha whites. It also holds translucent slate glass fills and scrims. The hex literals
 * are ARGB, so the first byte is alpha.
 */
package com.zalvomex.core.designsystem.glass

import androidx.compose.ui.graphics.Color

object GlassColors {
    val Slate900 = Color(0xFF233241)
    val Slate600 = Color(0xFF3B4E60)

    /**
     * Ink is the same value as Slate900, so both change together.
     */
    val Ink = Slate900
    val InkSoft = Color(0xFF4A6076)
    val InkMuted = Color(0xFF7E8C99)

    val Line = Color(0xFFE2E8ED)
    val LineStrong = Color(0xFFCBD5DD)

    val Accent = Color(0xFFF99301)
    val AccentDeep = Color(0xFFE08300)
    val AccentTint = Color(0xFFFEF1DC)

    val Success = Color(0xFF00BE4E)
    val Danger = Color(0xFFD64545)
    val DangerText = Color(0xFFFFB4A8)

    val White90 = Color.White.copy(alpha = 0.90f)
    val White82 = Color.White.copy(alpha = 0.82f)
    val White72 = Color.White.copy(alpha = 0.72f)
    val White55 = Color.White.copy(alpha = 0.55f)

    /**
     * These alpha bytes are below 0xFF, so glass fills let the backdrop show through.
     */
    val Glass = Color(0x7A233241)
    val GlassStrong = Color(0x923B4E60)
    val GlassBorder = Color(0x8AFFFFFF)
    val DarkGlass = Color(0xC80A141E)
    val PanelBorder = Color(0x24FFFFFF)

    val ScrimTop = Color(0xCD203241)
    val ScrimMiddle = Color(0xB8203241)
    val ScrimBottom = Color(0xEB14202C)
}
