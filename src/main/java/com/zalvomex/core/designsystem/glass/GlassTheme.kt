package com.zalvomex.core.designsystem.glass

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

const val GLASS_DESIGN_WIDTH = 1920f
const val GLASS_DESIGN_HEIGHT = 1080f

val LocalGlassMetrics: ProvidableCompositionLocal<GlassMetrics> = staticCompositionLocalOf { GlassMetrics(1f) }
val LocalGlassAccent: ProvidableCompositionLocal<Color> = staticCompositionLocalOf { GlassColors.accent }
val LocalGlassUi: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
val LocalInactivitySeconds: ProvidableCompositionLocal<Int> = staticCompositionLocalOf { Int.MAX_VALUE }
val LocalFlowProgress: ProvidableCompositionLocal<Float> = staticCompositionLocalOf { 0f }
val LocalFlowStep = staticCompositionLocalOf<GlassFlowStep?> { null }

/**
 * Image of the backdrop behind the glass surfaces, or null when none is available.
 */
val LocalGlassBackdrop = staticCompositionLocalOf<ImageBitmap?> { null }

/**
 * Opacity of the tint laid over the backdrop; 0 by default.
 */
val LocalGlassBackgroundTint: ProvidableCompositionLocal<Float> = staticCompositionLocalOf { 0f }

/**
 * Supplies the coordinates of the screen stage root, or null when they are unknown.
 */
val LocalStageCoordinates = staticCompositionLocalOf<() -> LayoutCoordinates?> { { null } }

/** Loads a bundled font resource at an explicit weight. */
internal fun glassFont(resId: Int, weight: FontWeight): Font = Font(resId, weight)

/** Picks a readable label color (dark or light) for content drawn on [accent]. */
fun onAccent(accent: Color): Color =
    if (accent.luminance() > 0.45f) GlassColors.ink else Color.White

/**
 * Parses an accent color given either as a hex value ("#RRGGBB" / "#AARRGGBB") or
 * as a CSS `rgb()` / `rgba()` expression. Falls back to the default accent on
 * anything unknown.
 */
fun parseAccent(value: String?): Color {
    // Null becomes empty, which fails the hex length check.
    val trimmed = value?.trim().orEmpty()
    return when {
        trimmed.startsWith("rgb", ignoreCase = true) -> parseRgbAccent(trimmed)
        else -> parseHexAccent(trimmed)
    } ?: GlassColors.accent
}

private fun parseHexAccent(value: String): Color? {
    val hex = value.removePrefix("#")
    if (hex.length != 6 && hex.length != 8) return null
    // A 6-digit value gets an opaque alpha OR'd in, so "FF8800" becomes 0xFFFF8800. An 8-digit
    // value is used as AARRGGBB. Parsing into a Long keeps a high alpha byte from overflowing Int.
    return hex.toLongOrNull(16)?.let { argb ->
        Color(if (hex.length == 6) argb or 0xFF000000L else argb)
    }
}

private fun parseRgbAccent(value: String): Color? {
    // Without '(' this is empty, so fewer than three parts remain and the default accent is used.
    val parts = value.substringAfter('(', missingDelimiterValue = "")
        .substringBefore(')')
        .split(',')
        .map { it.trim() }
        .filter { it.isNotEmpty() }
    if (parts.size < 3) return null
    // Channels are rounded before the range check, so "127.6" gives 128, while anything outside
    // 0..255 rejects the whole value.
    val red = parts[0].toFloatOrNull()?.roundToInt()?.takeIf { it in 0..255 } ?: return null
    val green = parts[1].toFloatOrNull()?.roundToInt()?.takeIf { it in 0..255 } ?: return null
    val blue = parts[2].toFloatOrNull()?.roundToInt()?.takeIf { it in 0..255 } ?: return null
    // A missing or unparsable alpha means opaque, and an out-of-range alpha is clamped rather than
    // rejected, so 1.5 gives 255.
    val alpha = parts.getOrNull(3)?.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f
    return Color(red, green, blue, alpha = (alpha * 255).roundToInt())
}
